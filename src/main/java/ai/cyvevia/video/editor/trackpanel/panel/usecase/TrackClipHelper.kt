package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.trackpanel.timeline.LayerExtendOrientation
import app.timeline2.CompositionLayer

/**
 * The "check extend space" use case (SwitchingProvider id 37, UseCaseProvider.checkExtendSpaceLazy):
 * tells whether a layer can be stretched to a frame without running into its neighbours on the
 * same track. LayerLengthEditSuspend asks it before a head or tail drag.
 */
class TrackClipHelper {

    /**
     * Left stretches the head back to [position], Right the tail forward to it. False when there
     * is no composition, the layer is not on one of its tracks, a head would start before frame 0,
     * or another layer of the same track lies in the frames the layer would newly cover.
     * Example: a layer at 10..14 with a neighbour at 0..5 may take its head to 6 but not to 5.
     */
    fun canExtendLayer(
        layerGuid: String,
        position: Int,
        orientation: LayerExtendOrientation,
        composition: CompositionLayer?
    ): Boolean {
        val track = composition?.layers?.firstOrNull { it.getLayer(layerGuid) != null } ?: return false
        val layer = track.getLayer(layerGuid) ?: return false
        // The newly covered frames, both ends included.
        val covered = when (orientation) {
            LayerExtendOrientation.Left -> {
                if (position < 0) return false
                position until layer.startFrame
            }
            LayerExtendOrientation.Right -> (layer.startFrame + layer.frameCount) until position + 1
        }
        if (covered.isEmpty()) return true
        return track.layerList.none { other ->
            other.guid != layerGuid &&
                other.startFrame <= covered.last &&
                other.startFrame + other.frameCount - 1 >= covered.first
        }
    }
}
