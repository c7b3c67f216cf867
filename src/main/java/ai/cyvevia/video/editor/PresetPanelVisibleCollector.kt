package ai.cyvevia.video.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the owner is destroyed; each restart runs the generated block again with the same
 * flow and fragment.
 */
internal suspend fun collectPresetPanelVisible(
    viewLifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    flow: Flow<Boolean>,
    fragment: EditorFragment
) {
    // Restarts collection each time the owner reaches minState and cancels it when it drops below.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        PresetPanelVisibleBlockGenerated.invoke(flow, fragment)
    }
}
