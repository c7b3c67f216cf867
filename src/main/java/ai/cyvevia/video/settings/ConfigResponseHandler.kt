/*
 * Picks the first operation in the response whose period is valid, then the first activity with a
 * valid period inside it, and maps that activity into a CustomConfig. When one is found, its JSON
 * and a millisecond timestamp are written to preferences on the IO dispatcher; otherwise the JSON
 * already stored is read back. In both cases the resulting JSON is emitted on configJsonFlow.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.settings.model.CustomConfig
import ai.video.cyvevia.api.ops.data.ConfigResponse
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleConfigResponse(configResponse: ConfigResponse) {
    val activeActivities = configResponse.data.filter {
        CustomConfigStore.isPeriodValid(it.period)
    }

    // Only the first valid operation is looked at, so if it holds no valid activity, later
    // operations are not searched and the stored config is used.
    val firstOperation = activeActivities.firstOrNull()

    val selectedActivity = firstOperation?.activities?.find {
        CustomConfigStore.isPeriodValid(it.period)
    }

    val customConfig = if (selectedActivity != null) {
        // Missing integer flags count as 0, so they become false; rewardMaximumInLoop defaults to
        // 3 and is floored at 1, so 0 or -2 becomes 1.
        CustomConfig(
            quickPass = selectedActivity.quick_pass != 0,
            defaultSalesPage = (selectedActivity.default_sales_page ?: 0) != 0,
            rewardMaximumInLoop = (selectedActivity.rewardMaximumInLoop ?: 3).coerceAtLeast(1),
            projectSharedFreely = (selectedActivity.projectSharedFreely ?: 0) != 0,
            showRedeemEntry = (selectedActivity.showRedeemEntry ?: 0) != 0
        )
    } else {
        null
    }

    customConfig.toString()

    val resultJson = if (customConfig == null) {
        CustomConfigStore.getCustomConfigJson()
    } else {
        withContext(Dispatchers.IO) {
            val json = CustomConfigStore.configAdapter().toJson(customConfig)
            CustomConfigStore.prefs.value.edit {
                putString("custom_config", json)
                // The timestamp is saved in the same edit block as the JSON, so both values are
                // applied together.
                putLong("custom_config_version", System.currentTimeMillis())
            }
            json
        }
    }

    // Emitted even when nothing new was saved, so collectors always get the current config JSON.
    CustomConfigStore.configJsonFlow.emit(resultJson)
}
