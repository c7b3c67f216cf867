/*
 * Builds the transform panel state for a layer at a timeline frame. It resolves the pending
 * transform type to a UI type, finds the layer in the current composition, and evaluates the
 * matching property (position, scale, rotation, skew or anchor) through the editor service to get
 * keyframe data. It then wraps the result with the layer model and the play flag. A missing input,
 * an unmapped type or a value of an unexpected type returns null, so callers get no state rather
 * than a partial one.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import android.graphics.Point
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import app.editor.layerinfo.EditorRepositories
import clipboard.CacheEntry
import app.content.util.ContentHelpers
import math.MathUtils
import app.timeline2.AnimatedProperty
import transformtype.TransformUiTypeMapper
import app.transform.ui.TransformParamUiState

class TransformUiStateLambda(
    private val manager: EditorViewModel
) {
    suspend operator fun invoke(
        enableSliderNotify: Boolean,
        timelineFrame: Int,
        effectState: AnimatedProperty?,
        enableUndo: Boolean,
        effectValue: CacheEntry?
    ): LayerTransformUiState? {
        // A null effectState returns null before any other lookup.
        effectState ?: return null
        // The layer UI state supplies the guid that is looked up in the composition below and the
        // layer model attached to the result.
        val layerUiState = manager.layerState.flow.value ?: return null
        // pendingSelectionFlow holds the chosen TransformType; a null value, or a type the mapper
        // cannot turn into a UI type, yields null.
        val selectedType = manager.pendingSelectionFlow.value as TransformType? ?: return null
        val uiType = TransformUiTypeMapper.toTransformUiType(selectedType) ?: return null
        // Repositories are taken from frameSync and cast to EditorRepositories; the service, the
        // composition and the project config all come from this one provider.
        val provider = manager.frameSync.repositories.get() as EditorRepositories
        val resolver = provider.editorService
        val assetId = layerUiState.guid
        val composition = provider.editingProjectRepository.currentComposition() ?: return null
        // The project config is used only for the position offset in the POSITION branch.
        val projectConfig = provider.projectManageRepository.projectConfigState().flow.value as ProjectConfig
        val state = composition.findLayer(assetId) ?: return null
        val rangeStart = state.startFrame
        // The range is inclusive at both ends, so a layer that starts at frame 10 with 30 frames
        // covers 10..40, and frame 40 still counts as inside.
        val rangeEnd = state.frameCount + rangeStart
        val isFrameWithinRange = timelineFrame in rangeStart..rangeEnd
        val layerV2State = state.transform
        val blurState = state.blur
        // An unknown blur angle value falls back to Blur0.
        val uiBlurLevel = BlurDegreeUiType.fromValue(blurState.degree.shotAngle) ?: BlurDegreeUiType.Blur0
        // valueAt takes a frame relative to the layer start, while evaluateValue and containsFrame
        // take the timeline frame; with a start of 10, timeline frame 25 reads value frame 15.
        val relativeFrame = timelineFrame - rangeStart

        // Each branch reads its value at relativeFrame, and a value of another runtime type
        // returns null from the whole call, not just from the branch.
        return when (uiType) {
            TransformUiType.POSITION -> {
                val v3State = layerV2State.translate
                val position = v3State.valueAt(relativeFrame) as? Vector3 ?: return null
                // evaluateValue gets the timeline frame, the layer start and the cache entry, and
                // returns the keyframe data whose frames drive isKeyFrame and editingCurve.
                val easingOperation = resolver.evaluateValue(v3State, timelineFrame, enableUndo, state.startFrame, effectValue)
                val currentFrames = easingOperation.frames
                // enableUndo in the result carries isModified, here whether translate is nonzero;
                // the incoming enableUndo flag only feeds evaluateValue and editingCurve.
                val isModified = !v3State.isZero()
                // enableCurve is true only when the current timeline frame is one of the keyframe
                // frames.
                val isKeyFrame = PresetHelper.containsFrame(currentFrames, timelineFrame)
                // Position is shown relative to the top-left corner, the stored value relative to the center
                val visualWidth = projectConfig.resolutionWidth / 2 + MathUtils.roundToInt(position.x)
                val visualHeight = projectConfig.resolutionHeight / 2 + MathUtils.roundToInt(position.y)
                // For a 1920 by 1080 project, a stored position of (-100, 50) shows as (860, 590).
                // z is rounded but not offset, and an odd width such as 1081 contributes 540
                // because of integer division.
                val textureVisual = Point(visualWidth, visualHeight)
                // Curve editing needs the curve flag (enableUndo) and more than one keyframe frame.
                // editable only reflects whether the frame lies within the layer.
                TransformParamUiState(
                    name = "i_位置",
                    type = TransformUiType.POSITION,
                    editable = isFrameWithinRange,
                    blurDegree = uiBlurLevel,
                    keyframe = easingOperation,
                    enableUndo = isModified,
                    enableKeyFrame = true,
                    enableCurve = isKeyFrame,
                    values = mapOf(
                        "x" to textureVisual.x.toString(),
                        "y" to textureVisual.y.toString(),
                        "z" to MathUtils.roundToInt(position.z).toString(),
                    ),
                    editingCurve = enableUndo && currentFrames.size > 1,
                    frameIndex = timelineFrame
                )
            }
            TransformUiType.SCALE -> {
                val scaleState = layerV2State.scale
                val scaleVec = scaleState.valueAt(relativeFrame) as? Vector3 ?: return null
                val easingOperation = resolver.evaluateValue(scaleState, timelineFrame, enableUndo, state.startFrame, effectValue)
                val currentFrames = easingOperation.frames
                // Scale counts as modified when it is not identity, unlike the zero checks used
                // for position, rotation and skew.
                val isModified = !scaleState.isIdentity()
                val isKeyFrame = PresetHelper.containsFrame(currentFrames, timelineFrame)
                // Scale values are shown as percentages truncated toward zero, so 1.255 shows as
                // 125 and 0.5 shows as 50.
                TransformParamUiState(
                    name = "i_缩放",
                    type = TransformUiType.SCALE,
                    editable = isFrameWithinRange,
                    blurDegree = uiBlurLevel,
                    keyframe = easingOperation,
                    enableUndo = isModified,
                    enableKeyFrame = true,
                    enableCurve = isKeyFrame,
                    values = mapOf(
                        "x" to (scaleVec.x * 100).toInt().toString(),
                        "y" to (scaleVec.y * 100).toInt().toString(),
                    ),
                    editingCurve = enableUndo && currentFrames.size > 1,
                    frameIndex = timelineFrame
                )
            }
            TransformUiType.ROTATION -> {
                val rotState = layerV2State.rotation
                val rotVec = rotState.valueAt(relativeFrame) as? Vector3 ?: return null
                val easingOperation = resolver.evaluateValue(rotState, timelineFrame, enableUndo, state.startFrame, effectValue)
                val currentFrames = easingOperation.frames
                val isModified = !rotState.isZero()
                val isKeyFrame = PresetHelper.containsFrame(currentFrames, timelineFrame)
                // Rotation components are truncated, not rounded, so 45.9 shows as 45 and -0.5
                // shows as 0.
                TransformParamUiState(
                    name = "i_旋转",
                    type = TransformUiType.ROTATION,
                    editable = isFrameWithinRange,
                    blurDegree = uiBlurLevel,
                    keyframe = easingOperation,
                    enableUndo = isModified,
                    enableKeyFrame = true,
                    enableCurve = isKeyFrame,
                    values = mapOf(
                        "x" to rotVec.x.toInt().toString(),
                        "y" to rotVec.y.toInt().toString(),
                        "z" to rotVec.z.toInt().toString()
                    ),
                    editingCurve = enableUndo && currentFrames.size > 1,
                    frameIndex = timelineFrame
                )
            }
            TransformUiType.SKEW -> {
                val skewStateX = layerV2State.skew
                val skewStateY = layerV2State.skewAxis
                // Skew x and y come from two separate float properties, skew and skewAxis, and
                // either one being absent or of another type returns null.
                val valStateX = skewStateX.valueAt(relativeFrame) as? FloatPropertyValue ?: return null
                val valStateY = skewStateY.valueAt(relativeFrame) as? FloatPropertyValue ?: return null

                val isModified = !(skewStateX.isZero() && skewStateY.isZero())
                // Keyframe data comes from skew only, so keyframes on skewAxis do not affect
                // isKeyFrame or editingCurve.
                val easingOperation = resolver.evaluateValue(skewStateX, timelineFrame, enableUndo, state.startFrame, effectValue)
                val currentFrames = easingOperation.frames
                val isKeyFrame = PresetHelper.containsFrame(currentFrames, timelineFrame)
                TransformParamUiState(
                    name = "i_倾斜",
                    type = TransformUiType.SKEW,
                    editable = isFrameWithinRange,
                    blurDegree = uiBlurLevel,
                    keyframe = easingOperation,
                    enableUndo = isModified,
                    enableKeyFrame = true,
                    enableCurve = isKeyFrame,
                    values = mapOf(
                        "x" to valStateX.value.toInt().toString(),
                        "y" to valStateY.value.toInt().toString()
                    ),
                    editingCurve = enableUndo && currentFrames.size > 1,
                    frameIndex = timelineFrame
                )
            }
            TransformUiType.ANCHOR -> {
                val contentSize = layerV2State.size
                val anchorState = layerV2State.anchor
                val easingOperation = resolver.evaluateValue(anchorState, timelineFrame, enableUndo, state.startFrame, effectValue)
                // Anchor takes its plain value rather than valueAt(relativeFrame). The shown
                // numbers are that value times the content size, so (0.5, 0.5) on a 400 by 300
                // layer shows as (200, 150).
                val anchorVal = anchorState.value as Vector2
                val isModified = !anchorState.isCentered
                val currentFrames = easingOperation.frames
                val isKeyFrame = PresetHelper.containsFrame(currentFrames, timelineFrame)
                // Anchor is the only type that passes enableKeyFrame as false.
                TransformParamUiState(
                    name = "i_锚点",
                    type = TransformUiType.ANCHOR,
                    editable = isFrameWithinRange,
                    blurDegree = uiBlurLevel,
                    keyframe = easingOperation,
                    enableUndo = isModified,
                    enableKeyFrame = false,
                    enableCurve = isKeyFrame,
                    values = mapOf(
                        "x" to MathUtils.roundToInt(contentSize.width() * anchorVal.x)
                            .toString(),
                        "y" to MathUtils.roundToInt(anchorVal.y * contentSize.height())
                            .toString(),
                    ),
                    editingCurve = enableUndo && currentFrames.size > 1,
                    frameIndex = timelineFrame
                )
            }
        }?.let {
            // isPlaying mirrors enableSliderNotify (the player's state), and the layer model comes from the same
            // layer state used above.
            LayerTransformUiState(
                layer = ContentHelpers.toLayerModel(layerUiState),
                type = uiType,
                transformParamUiState = it,
                isPlaying = enableSliderNotify
            )
        }
    }
}
