/*
 * Replaces any flow error with one emitted empty list.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EmptyCategoryErrorHandler(collector: FlowCollector<List<Any>>, it: Throwable) {
    collector.emit(emptyList())
}
