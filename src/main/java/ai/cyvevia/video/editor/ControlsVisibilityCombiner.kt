/*
 * Reduces the panel flags, the selected index and the current track item to one Boolean that is
 * true as soon as any single condition holds.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType

/**
 * Combines several editor flags with the selected layer's type into a single flag.
 */
internal class ControlsVisibilityCombiner(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(
        hidePanel: Boolean,
        evnoLiaVisible: Boolean,
        selectedIndex: Int,
        curvePanelEnabled: Boolean,
        currentItem: TrackItem?,
    ): Boolean {
        val currentIsEmptyLayer = viewModel.selectedLayer.flow.value?.layerType == LayerType.EMPTY
        val timeRemappingTrack = currentItem is TimeRemappingTrackItem
        // evnoLiaVisible counts only off EMPTY layers, and a null selected layer counts as not
        // EMPTY; e.g. evnoLiaVisible true on an EMPTY layer, all else false, gives false.
        return hidePanel || (evnoLiaVisible && !currentIsEmptyLayer) || selectedIndex == 0 || curvePanelEnabled || timeRemappingTrack
    }
}
