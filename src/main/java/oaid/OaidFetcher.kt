/*
 * Fetches the OAID from the shared OaidManager service and turns any thrown exception into a null
 * result.
 */
package oaid

import android.content.Context

class OaidFetcher(private val context: Context) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun fetch(): String? {
        return try {
            OaidManager.oaidService.getOaid(context)
        } catch (e: Exception) {
            e.toString()
            null
        }
    }
}
