package app.network.device

import android.content.Context
import app.backup.url.BackupUrlRegistry
import java.util.TreeMap
import retrofit2.Retrofit
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import app.network.getNetworkTag

object PgNetwork {

    var appContext: Context? = null

    /** The name the start code assigns the application context by. */
    var context: Context?
        get() = appContext
        set(value) { appContext = value }

    var retrofit: Retrofit? = null

    lateinit var deviceInfo: DeviceInfo
        internal set

    /** Set once by the start code; the same snapshot as [deviceInfo]. */
    var cachedDeviceInfo: DeviceInfo
        get() = deviceInfo
        set(value) { deviceInfo = value }

    /**
     * The headers sent with every request. The start code fills in the defaults, and the user,
     * OAID and region headers are put here too, so the header interceptor, which holds this map,
     * sends each of them from then on.
     */
    val headers = TreeMap<PGHeader, String>()

    val extraHeaders: TreeMap<PGHeader, String> get() = headers

    /** Request host to the secret that signs its requests. */
    var hostMap: Map<String, String> = emptyMap()

    val secretKeyMap: Map<String, String> get() = hostMap

    /** The base url strategies, keyed by the default url of an api's [us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl]. */
    val backupUrlMap = BackupUrlRegistry()

    val urlStrategies: BackupUrlRegistry get() = backupUrlMap

    val backupUrlRegistry: BackupUrlRegistry get() = backupUrlMap

    fun <T> createService(service: Class<T>): T {
        val retrofit = retrofit ?: throw IllegalStateException(
            "PGNetwork has not been initialed. Please call init() first."
        )
        return retrofit.create(service)
    }


    /**
     * Throws until appContext has been assigned.
     */
    internal fun requireContext(): Context {
        return appContext ?: throw IllegalStateException(
            "PGNetwork has not been initialed. Please call init() first."
        )
    }


    /**
     * The Network header is recomputed on each call. When an extra header has the same key, the
     * Network value wins because plus puts it last.
     */
    fun getHeaders(): Map<PGHeader, String> {
        val networkHeader =
            PGHeader.Network to requireContext().getNetworkTag()

        // Returns a fresh map each time, so callers never see later changes to extraHeaders.
        return if (extraHeaders.isEmpty()) {
            mapOf(networkHeader)
        } else {
            extraHeaders.toMutableMap().plus(networkHeader).toMap()
        }
    }

    internal fun getDeviceInfo() = deviceInfo

    fun deviceInfo() = deviceInfo

    /**
     * 清除本地缓存标记
     */
    fun removeCacheTag(key: String) {
        requireContext().getSharedPreferences("network-cache-tag", Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .apply()
    }

    /**
     * A null or empty region removes the Region header instead of sending an empty value.
     */
    fun setRegion(region: String?) {
        if (region.isNullOrEmpty()) {
            extraHeaders.remove(PGHeader.Region)
        } else {
            extraHeaders[PGHeader.Region] = region
        }
    }
}
