/*
 * Fetches the custom config from the ops API and caches the first activity's settings as JSON in
 * shared preferences. The JSON is stored with the current time, and getCustomConfigJson discards
 * it after three days. A failed request is swallowed, and an empty response list writes nothing,
 * so the previously stored config stays in place.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.settings.model.CustomConfig
import android.content.SharedPreferences
import androidx.core.content.edit
import api.ApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal object CustomConfigCollector {
    suspend fun collect() {
        // flowOn runs the request on the IO dispatcher, and the empty catch ends the flow quietly
        // on error.
        ApiHolder.opsApi.getCustomConfig().flowOn(Dispatchers.IO).catch {
        }.collectLatest { configResponse ->
            configResponse.data.firstOrNull()?.activities?.firstOrNull()?.let { data ->
                // The server sends the switches as 0/1; a missing one keeps CustomConfig's default.
                val customConfig = CustomConfig(
                    quickPass = data.quickPass == 1,
                    defaultSalesPage = data.defaultSalesPage?.let { it == 1 } ?: true,
                    rewardMaximumInLoop = data.rewardMaximumInLoop ?: 3,
                    projectSharedFreely = data.projectSharedFreely == 1
                )
                (prefs.value as SharedPreferences).edit {
                    // This timestamp lives in the same edit block as the JSON, so both are applied
                    // together.
                    putLong("custom_config_version", System.currentTimeMillis())
                    putString("custom_config", getMoshi().toJson(customConfig))
                }
            }
        }
    }
}
