/*
 * Picks at most one operation dialog to offer from a config list that RefreshConfigsLambda caches
 * as JSON in the operation DataStore. loadNextConfig reads that list and clears per-day counters
 * when the local date changes. It then walks the configs round-robin from the last shown index and
 * takes the first one still under its daily and total limits. The config's image is downloaded
 * through Glide first. Only if that succeeds are the last index and both counters written back,
 * all within one edit transaction.
 */
package operation

import ai.cyvevia.video.home.operation.OperationDialogConfig
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.bumptech.glide.Glide
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger
import us.renbenix.cyvevia.repository.RemoteFirstFetcher

/**
 * Built only through getInstance, so the context from the first call is kept for all later
 * DataStore and Glide access.
 */
class OperationDialogManager private constructor(val context: Context) {
    val moshi = Moshi.Builder().build()
    val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Once true, loadNextConfig returns null without touching the store; because the manager is a
     * singleton, this means one offer per process.
     */
    private var loaded = false

    /** Replaces the cached dialog configs with the ones the ops server lists now. */
    suspend fun refreshConfigs(repository: RemoteFirstFetcher) {
        // Errors are logged inside the invoked object and not rethrown, so this returns normally
        // even when the cache is unchanged.
        RefreshConfigsLambda(repository, this)()
    }

    /**
     * Returns null when a config was already returned, the cache is empty, every config is at a
     * limit, the image download fails, or any step throws.
     */
    suspend fun loadNextConfig(): OperationDialogConfig? {
        if (loaded) return null
        var result: OperationDialogConfig? = null
        try {
            context.dataStore.edit { preferences ->
                val listType = Types.newParameterizedType(
                    List::class.java,
                    OperationDialogConfig::class.java
                )
                val mapType = Types.newParameterizedType(
                    Map::class.java,
                    java.lang.Integer::class.java,
                    java.lang.Integer::class.java
                )
                val cacheJson = preferences[cacheConfigsKey]
                val cacheList = if (cacheJson == null) {
                    emptyList()
                } else {
                    moshi.adapter<List<OperationDialogConfig>>(
                        listType, emptySet(), null
                    ).fromJson(cacheJson) ?: emptyList()
                }
                if (cacheList.isEmpty()) return@edit
                // If the stored day differs, the daily map is dropped; an early return from edit
                // still commits this reset.
                val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                if (preferences[showDateKey] != today) {
                    preferences[showDateKey] = today
                    preferences.remove(dailyShowCountKey)
                }
                // Walk the configs round-robin, starting after the last shown one,
                // until one is found that is still under its daily and total limits.
                var index = preferences[lastShowIndexKey] ?: -1
                var foundIndex = -1
                for (i in cacheList.indices) {
                    // Steps forward with wraparound, and a missing stored index (-1) starts the
                    // walk at 0. Example: with three configs and a stored index of 1, the walk
                    // tries 2, then 0, then 1.
                    index = if (index + 1 >= 0) (index + 1) % cacheList.size else 0
                    val dailyJson = preferences[dailyShowCountKey]
                    val dailyMap = dailyJson?.let {
                        moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                            .fromJson(it)
                    }
                    // Counts are JSON maps from list position to show count; a missing map or
                    // entry counts as zero.
                    val dailyCount = dailyMap?.get(index) ?: 0
                    val totalJson = preferences[totalShowCountKey]
                    val totalMap = totalJson?.let {
                        moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                            .fromJson(it)
                    }
                    val totalCount = totalMap?.get(index) ?: 0
                    val config = cacheList.getOrNull(index)
                    if (config != null && dailyCount < config.maxDailyShow && totalCount < config.maxTotalShow) {
                        foundIndex = index
                        break
                    }
                }
                // Every config is at a limit, so nothing is offered and no counters change.
                if (foundIndex < 0) return@edit
                val config = cacheList[foundIndex]
                val imageUrl = config.imageUrl
                // Preload the image into Glide's disk cache before the dialog is offered.
                val warmUp = withContext(Dispatchers.IO) {
                    try {
                        val target = Glide.with(context).downloadOnly()
                            .load(imageUrl)
                            .submit()
                        target.get()
                        true
                    } catch (e: Exception) {
                        val e2 = Exception(
                            "OperationDialogManager exception", e
                        ); AppLogger.crashlytics()
                            .recordException(e2); false
                    }
                }
                // Nothing is recorded, so the next call starts from the same index and tries this
                // config again.
                if (!warmUp) return@edit
                preferences[lastShowIndexKey] = foundIndex
                val dailyMap = preferences[dailyShowCountKey]
                    ?.let {
                        moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                            .fromJson(it)
                    }
                    ?.toMutableMap() ?: mutableMapOf()
                // The chosen position's count goes up by one; after a date reset the map starts
                // empty.
                dailyMap[foundIndex] = (dailyMap[foundIndex] ?: 0) + 1
                preferences[dailyShowCountKey] =
                    moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                        .toJson(dailyMap)
                val totalMap = preferences[totalShowCountKey]
                    ?.let {
                        moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                            .fromJson(it)
                    }
                    ?.toMutableMap() ?: mutableMapOf()
                totalMap[foundIndex] = (totalMap[foundIndex] ?: 0) + 1
                preferences[totalShowCountKey] =
                    moshi.adapter<Map<Int, Int>>(mapType, emptySet(), null)
                        .toJson(totalMap)
                // Assigned inside the edit lambda and read after edit completes.
                result = config
                loaded = true
            }
        } catch (e: Exception) {
            // Malformed JSON or a store failure ends up here, so no config is returned.
            AppLogger.crashlytics().recordException(Exception("OperationDialogManager exception", e))
            return null
        }
        return result
    }

    companion object {
        /**
         * The counters and the last index refer to positions in the cached list, so they only mean
         * something while that list is unchanged.
         */
        internal val cacheConfigsKey = stringPreferencesKey("key_cache_configs")
        internal val lastShowIndexKey = intPreferencesKey("key_last_show_index")
        internal val showDateKey = stringPreferencesKey("key_show_date")
        internal val dailyShowCountKey = stringPreferencesKey("key_daily_show_count")
        internal val totalShowCountKey = stringPreferencesKey("key_total_show_count")

        /**
         * The volatile read skips the lock once an instance is set. The second check inside
         * synchronized stops two threads from each creating a manager.
         */
        @Volatile
        private var instance: OperationDialogManager? = null

        fun getInstance(context: Context): OperationDialogManager =
            instance ?: synchronized(this) {
                instance ?: OperationDialogManager(context).also { instance = it }
            }
    }
}
