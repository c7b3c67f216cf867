/*
 * Reads one value from the playground data store through DataStoreValueMapper and delivers it to
 * the named callback; with no activity, the value delivered is null.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.editor.CollectingFlow
import bridge.ActivityCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun DataStoreReader(
    activityCallback: ActivityCallback,
    callbackName: String?,
) {
    val cachedData =
        activityCallback.getActivity()?.let { activity ->
            val valueMapper = DataStoreValueMapper(activity)
            // Fall back to a default flow when the data store can't be read
            val flow: Flow<String?> =
                try {
                    TaggedFlow(activity.playgroundDataStore.data, valueMapper, 12)
                } catch (e: Exception) {
                    CollectingFlow(null, 3)
                }
            // Suspends until the chosen flow emits, and keeps only that first value.
            flow.first()
        }

    // Without a name, the read still happens but nothing is sent.
    if (callbackName != null) {
        activityCallback.sendResult(callbackName, cachedData)
    }
}
