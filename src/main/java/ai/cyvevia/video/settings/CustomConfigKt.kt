@file:JvmName("CustomConfigKt")

package ai.cyvevia.video.settings

import ai.cyvevia.video.home.LazyFactory
import ai.cyvevia.video.settings.model.CustomConfig
import ai.video.cyvevia.api.ops.data.Period
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.flow.MutableStateFlow

@JvmField
val moshi = lazy(LazyFactory(7))

@JvmField
val prefs = lazy(LazyFactory(8))

@JvmField
val configJsonFlow = lazy(LazyFactory(9))

/**
 * Period bounds are in seconds. Both ends are inclusive, and an end of 0 means the period never
 * ends.
 */
fun isPeriodValid(period: Period): Boolean {
    val timestamp = System.currentTimeMillis() / 1000
    return timestamp >= period.begin
            && (period.end == 0L || timestamp <= period.end)
}

fun getCustomConfigJson(): String {
    // Defaults to -1 when never written, so the age check always falls back to defaults. The limit
    // is 3*24*60*60*1000 = 259,200,000 ms.
    val cacheTime = (prefs.value as SharedPreferences).getLong("custom_config_version", -1)
    // 缓存有效期3天
    return if (System.currentTimeMillis() - cacheTime > 3 * 24 * 60 * 60 * 1000) {
        getMoshi().toJson(defaultCustomConfig())
    } else {
        (prefs.value as SharedPreferences).getString("custom_config", getMoshi().toJson(defaultCustomConfig()))
            ?: getMoshi().toJson(defaultCustomConfig())
    }
}

fun getMoshi(): JsonAdapter<CustomConfig> {
    return moshi.value as JsonAdapter<CustomConfig>
}

fun loadCustomConfig(): CustomConfig {
    val json = (configJsonFlow.value as MutableStateFlow<String?>).value
    // A missing value, a parse error and a null parse result all fall back to
    // defaultCustomConfig().
    return json?.let {
        runCatching {
            getMoshi().fromJson(it)
        }.getOrNull()
    } ?: defaultCustomConfig()
}

fun defaultCustomConfig(): CustomConfig {
    return CustomConfig(
        quickPass = false,
        defaultSalesPage = true,
        rewardMaximumInLoop = 3,
        projectSharedFreely = false
    )
}

/**
 * Fetches the custom config from the ops server and stores it (a failed request keeps the stored
 * one), then publishes the stored config's json to [configJsonFlow], where loadCustomConfig reads
 * it.
 */
suspend fun fetchSettings() {
    CustomConfigCollector.collect()
    (configJsonFlow.value as MutableStateFlow<String?>).value = getCustomConfigJson()
}

/** The custom config, loaded at its first read (Java callers take it as CustomConfigKt.config). */
@JvmField
val config = app.common.LazyValue { loadCustomConfig() }
