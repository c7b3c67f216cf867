package app.network.device

import android.content.Context
import app.backup.url.BindingFactory
import java.util.LinkedHashMap
import java.util.TreeMap
import retrofit2.Retrofit
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import util.MathUtils

object PgNetwork {

    private val headerMapFactory = BindingFactory<PGHeader, String>(0)

    var appContext: Context? = null

    var retrofit: Retrofit? = null

    lateinit var deviceInfo: DeviceInfo2
        internal set

    var headers: LinkedHashMap<PGHeader, String>? = null

    private val extraHeaders = TreeMap<PGHeader, String>()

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
            PGHeader.Network to MathUtils.getHeaderValue(requireContext())

        // Returns a fresh map each time, so callers never see later changes to extraHeaders.
        return if (extraHeaders.isEmpty()) {
            mapOf(networkHeader)
        } else {
            extraHeaders.toMutableMap().plus(networkHeader).toMap()
        }
    }

    internal fun getDeviceInfo() = deviceInfo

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
