/*
 * Does one of two jobs, chosen by the constructor's mode: mode 0 builds a linear speed track UI
 * state for a layer, and any other mode inserts a list of presets into a layer's effects. run
 * first stores its three untyped arguments in fields, and each branch casts them back to the types
 * it needs. The same argument slot therefore means different things in each mode. Both branches
 * read the view model's editing repository, and only the preset branch changes it, through
 * insertEntity.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.ProjectConfig
import app.cyvevia.convert.ColorResolver
import mapper.toLayerModel
import panel.PanelKind
import app.timeline2.Layer2
import app.timeline2.VideoContent
import ai.cyvevia.video.editor.PanelUiState
import ai.cyvevia.video.editor.SpeedPanelHiddenUiState
import speed.editor.LinearSpeedLayerRangeEvaluator

class ClipPresetLambda(
    private val mode: Int,
    private val viewModel: EditorViewModel
) {
    /**
     * These fields hold run's latest arguments. In mode 0 they are the panel state, the frame and
     * a Layer2. In other modes they are the clip id, the preset id list and the id passed to
     * findLayer.
     */
    private var target: Any? = null
    private var extra: Any? = null
    private var layer: Any? = null

    suspend fun run(target: Any?, extra: Any?, layer: Any?): Any? {
        this.target = target
        this.extra = extra
        this.layer = layer
        return when (mode) {
            0 -> findSpeedState()
            else -> applyPresetToLayers()
        }
    }

    /**
     * Returns null when the speed panel is hidden, no layer is given, the panel kind is not 0, the
     * frame is null, or the composition or track lookup fails. Otherwise it returns a
     * LinearSpeedTrackUiState.
     */
    private fun findSpeedState(): Any? {
        val event = target as PanelUiState?
        val frame = extra as Int?
        val layer = layer as Layer2?
        return if (event is SpeedPanelHiddenUiState || layer == null) {
            null
        } else {
            var targetUiState: Any? = null
            val clipId = layer.guid
            val panelKind = when (event) {
                is SpeedPanelShownUiState -> PanelKind(event.type)
                else -> null
            }
            if (panelKind?.kind == 0 && frame != null) {
                viewModel.projectEditingRepository.getCurrentComposition()
                    ?.let { composition ->
                        ColorResolver.findTrackByLayer(composition, clipId)
                            ?.let { track ->
                                val evaluator = LinearSpeedLayerRangeEvaluator()
                                val sortedLayers = track.sortedLayers
                                val range = evaluator.evaluateRange(clipId, sortedLayers)
                                // Throws ClassCastException if the config flow holds anything
                                // other than a ProjectConfig.
                                val config = viewModel.projectConfigFlow.value as ProjectConfig
                                val fps = config.fps.value.toFloat()
                                val videoLayer = (layer.content as? VideoContent)
                                // Layers without video content or without a linear speed fall back
                                // to a speed of 1.
                                val speed = videoLayer?.speedControl?.linearSpeed?.floatValue ?: 1f
                                targetUiState = LinearSpeedTrackUiState(
                                    totalFrame = frame,
                                    fps = fps,
                                    layer = layer.toLayerModel(),
                                    barrier = range,
                                    speed = speed,
                                    isLayerSelected = false
                                )
                            }
                    }
            }

            targetUiState
        }
    }

    /**
     * This branch returns Unit, so run yields Unit in this mode.
     */
    private suspend fun applyPresetToLayers() {
        val clipId = target as String
        val presetIds = extra as List<String>?
        val presetId = layer as String
        // The pending state is reset even when no composition, layer or effects are found.
        viewModel.resetPendingState()
        viewModel.projectEditingRepository.findComposition(clipId)?.let { layerStore ->
            layerStore.findLayer(presetId)?.let { store ->
                store.effects?.let { effects ->
                    val existingIndex = effects.indexOfFirst {
                        it.guid == presetIds!![0]
                    }
                    // Presets are inserted at consecutive positions starting from the index of the
                    // effect whose guid matches the first id. With existingIndex 2 and three ids,
                    // the positions are 2, 3 and 4.
                    presetIds!!.forEachIndexed { index, effectTypeId ->
                        viewModel.insertEntity(
                            guid = presetId,
                            asIndependent = true,
                            trackId = effectTypeId,
                            position = existingIndex + index,
                            tailClip = true
                        )
                    }
                }
            }
        }
    }
}
