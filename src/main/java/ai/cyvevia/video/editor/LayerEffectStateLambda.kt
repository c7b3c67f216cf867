package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType
import app.timeline2.Track

/**
 * Returns true when some track holds a camera or 3D layer and no other panel state is active.
 */
internal class LayerEffectStateLambda {
    suspend operator fun invoke(
        layers: List<Track>?,
        effectState: Boolean,
        keyframe: LayerTransformUiState?,
        layerEffectListUiState: LayerEffectListUiState
    ): Boolean {
        // A null track list counts as empty, so the result is false.
        val hasCameraLayer =
            layers.orEmpty().any { layer ->
                layer.layerList.any { childLayer ->
                    childLayer.type == LayerType.CAMERA || childLayer.enable3D
                }
            }
        // Any active effect, open keyframe panel or shown effect list makes this false, even with
        // a camera or 3D layer.
        return hasCameraLayer &&
            !effectState &&
            keyframe == null &&
            layerEffectListUiState == LayerEffectListNone
    }
}
