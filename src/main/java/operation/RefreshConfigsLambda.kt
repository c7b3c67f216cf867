/*
 * Fetches operation dialog entries and keeps each one that has an image URL as a config with
 * default limits. The list is then stored as JSON in the operation DataStore. If it differs from
 * the stored list, the whole store is cleared first, so counters restart for the new positions.
 */
package operation

import ai.cyvevia.video.home.operation.OperationDialogConfig
import androidx.datastore.preferences.core.edit
import com.squareup.moshi.Types
import log.AppLogger
import operation.OperationDialogManager.Companion.cacheConfigsKey
import us.renbenix.cyvevia.repository.RemoteFirstFetcher

class RefreshConfigsLambda(
    private val repository: RemoteFirstFetcher, private val manager: OperationDialogManager
) {
    suspend operator fun invoke() {
        try {
            val dtos = repository.remoteDatasource.fetchOperationDialogs()
            // A missing daily limit becomes 1, and a missing total limit becomes Int.MAX_VALUE.
            val configs = dtos.mapNotNull { dto ->
                val imageUrl = dto.imageUrl ?: return@mapNotNull null
                OperationDialogConfig(
                    imageUrl = imageUrl,
                    actionUrl = dto.url,
                    maxDailyShow = dto.dayNumShowLimit ?: 1,
                    maxTotalShow = dto.num ?: Int.MAX_VALUE
                )
            }
            manager.context.dataStore.edit { preferences ->
                val listType = Types.newParameterizedType(
                    List::class.java,
                    OperationDialogConfig::class.java
                )
                val oldJson = preferences[cacheConfigsKey]
                // A changed config list resets all stored show counters.
                if (!oldJson.isNullOrBlank()) {
                    val oldConfigs = manager.moshi.adapter<List<OperationDialogConfig>>(
                        listType, emptySet(), null
                    ).fromJson(oldJson)
                    if (oldConfigs != configs) {
                        // Removes every key in this store, including the date, both counters and
                        // the last index; the new list is written right after.
                        preferences.clear()
                    }
                }
                preferences[cacheConfigsKey] =
                    manager.moshi.adapter<List<OperationDialogConfig>>(
                        listType, emptySet(), null
                    ).toJson(configs)
            }
        } catch (e: Exception) {
            // A failed fetch or edit is only logged, and the previous cache stays in place.
            val e2 = Exception("OperationDialogManager exception", e);
            AppLogger.crashlytics().recordException(e2)
        }
    }
}
