package ai.cyvevia.video.oaidmanager

import android.content.Context
import app.deviceid.reflect.IdentifierReflector

/**
 * Reads the device's OAID from the system id provider (com.android.id.impl.IdProviderImpl), where
 * the device has one; elsewhere there is no OAID and null is given.
 */
open class OAIDService {
    fun getOAID(): Any? = IdentifierReflector.idProvider

    open fun getOaid(context: Context): String? {
        val method = IdentifierReflector.getOaidMethod ?: return null
        return method.invoke(IdentifierReflector.idProvider, context) as String?
    }
}
