/*
 * Collects a Boolean flow into an EditorFragmentFlowCollector tagged 3, without lifecycle gating.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun Flow<Boolean>.observePresetPanelVisibleCollect(scope: CoroutineScope, editorFragment: EditorFragment) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    collect(EditorFragmentFlowCollector(scope, editorFragment, 3))
}
