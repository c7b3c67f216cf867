/*
 * Resolves the network region through an API call, saves it in shared preferences as a
 * "TYPE::region" string and keeps the latest string in memory. fetchRegion falls back to the
 * stored string when the request yields nothing. Otherwise it classifies the answer by domain,
 * saves it, and schedules regionApi to run after intervalTime seconds on its own scope.
 * getCachedRegion reads only the in-memory string, and both paths decode through parseRegionData.
 */
package app.region2

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.network.region.RegionType
import ai.video.cyvevia.api.region.data.RegionInfoModel
import app.api.ApiHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

object RegionRepository {

    /** Fetches the region again once the last answer's intervalTime has passed. */
    var regionApi: (suspend () -> Unit)? = null

    val scope = CoroutineScope(Dispatchers.Default)

    var regionJob: Job? = null

    var cachedRegionValue: String? = null

    // 获取缓存的地区
    fun getCachedRegion(cacheKey: String): RegionData {
        // Only fetchRegion sets cachedRegionValue, so before a domain is recognised this returns
        // the UNKNOWN default.
        return if (cachedRegionValue == null) {
            RegionData()
        } else {
            parseRegionData(cachedRegionValue ?: "")
        }
    }

    // 根据类型和地区，生成RegionData
    fun parseRegionData(cacheValue: String): RegionData {
        if (cacheValue.isNotEmpty()) {
            // Expects the form fetchRegion writes, e.g. "DOMESTIC::east" gives DOMESTIC and
            // "east"; the first part must match a RegionType name exactly.
            val cacheValueType = RegionType.valueOf(cacheValue.split("::")[0])
            val cacheValueRegion = cacheValue.split("::")[1]
            return RegionData(cacheValueType, cacheValueRegion)
        }
        // An empty string, as when nothing was stored, gives UNKNOWN with a null value.
        return RegionData()
    }

    // 地区数据的网络请求
    suspend fun fetchRegion(
        cacheKey: String,
    ): RegionData {
        // One retry on any error, then catch swallows it, so a failed request leaves info null.
        val info = flow<RegionInfoModel?> {
            emit(ApiHolder.regionApi.getRegion())
        }.retry(1) { true }
            .flowOn(Dispatchers.IO)
            .catch { }
            .firstOrNull()

        // Null when both attempts failed or the API itself returned null.
        if (info == null) {
            // 请求失败时使用本地保存的地区
            val fromSp = AppPreferences.sharedPreferences().getString("key_network_region_$cacheKey", "") ?: ""
            // This fallback leaves cachedRegionValue and regionJob unchanged.
            return parseRegionData(fromSp)
        }

        val expireTime = info.intervalTime
        // 取消上次的监听
        regionJob?.cancel()

        //重新生成新的监听
        regionJob = scope.launch {
            // intervalTime is in seconds, e.g. 300 waits 300000 ms; nothing runs if regionApi is
            // unset.
            delay(expireTime * 1000L)
            regionApi?.invoke()
        }

        val currentCacheKey = "key_network_region_$cacheKey"
        val domain = info.domain
        val region = info.region
        // The domain checks run in order, so a domain containing both markers counts as DOMESTIC.
        when {
            domain.contains("domestic-region.example") -> {
                val type = RegionType.DOMESTIC
                val newCache = "$type::$region"
                val editor = AppPreferences.sharedPreferences().edit()
                editor.putString(currentCacheKey, newCache)
                editor.apply()
                // Set right after apply, so getCachedRegion sees the new value even before the
                // preference write finishes.
                cachedRegionValue = newCache
                return RegionData(type, region)
            }

            info.domain.contains("oversea-region.example") -> {
                val type = RegionType.OVERSEA
                val newCache = "$type::$region"
                val editor = AppPreferences.sharedPreferences().edit()
                editor.putString(currentCacheKey, newCache)
                editor.apply()
                cachedRegionValue = newCache
                return RegionData(type, region)
            }

            else -> {
                // An unrecognised domain is neither stored nor cached, yet the refresh was already
                // rescheduled above.
                return RegionData()
            }
        }
    }


}
