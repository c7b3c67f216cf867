/*
 * Turns editor view-model state into UI state through three overloaded invoke operators that only
 * read from the view model, except for writes to its pending frame and entity flags. The first
 * overload looks up a track of a composition and pushes that track's enable flag onto each of its
 * layers. The second packs playback progress, total frame count, frame rate and the selected layer
 * into a preset track state. The third, the largest, inspects the selected video layer's
 * speed-control key frames at a given frame to build the time-remapping panel state. As a side
 * effect, it also updates the view model's pending frame.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.remap.FreezeKeyframeEnabledUnfreeze
import ai.cyvevia.video.editor.remap.FreezeKeyframeEnabledFreeze
import ai.cyvevia.video.editor.remap.SwitchFreezeKeyframeState
import android.graphics.Color
import app.editor.timeline.PresetLayerMaskInfo
import app.media.speed.ClipTrack
import app.shape.repository.ElementComparator
import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.evnolia.EvnoLiaConfig
import clipboard.CacheEntry
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import mapper.toLayerModel
import app.content.util.CyveviaUtils.Companion.toTrackModel
import remapui.FreezeKeyframeDisabled
import remapui.KeyFrameButtonState
import remapui.RemapUiState
import app.cyvevia.util.ClampUtils.framesToSeconds
import tracks.findTrackOfLayer

/**
 * Maps track, preset and time-remap state of the editor view model into UI state.
 */
internal class RemapStateLambda(private val viewModel: EditorViewModel) {

    /**
     * Applies the enable flag of the track with guid [type] (or, if none matches, the track at
     * [index]) of composition [target] to each of its layers.
     */
    operator fun invoke(target: String, type: String, index: Int) {
        val composition = viewModel.projectEditingRepository.findComposition(target)
        val layers = composition?.layers
        // A guid match wins; the index is used only as a fallback, and a missing composition
        // yields null, so nothing is changed. Every layer of the chosen track receives the same
        // track-level enable value.
        val selectedGroup = layers
            ?.find { it.guid == type }
            ?.toTrackModel()
            ?: run {
                if (layers != null) layers.getOrNull(index)?.toTrackModel() else null
            }
        selectedGroup
            ?.layerUIs
            ?.forEach { layer ->
                viewModel.setEntityEnabled(layer.guid, selectedGroup.enable)
            }
    }

    /**
     * Builds the preset track UI state for the selected layer, or null when [index] is not 0, no
     * layer is selected or the total frame count is unknown.
     */
    operator fun invoke(
        index: Int,
        lastSelectedSticker: Layer2?,
        lastDraggingMode: PresetLayerMaskInfo?
    ): PresetTrackUiState? {
        // Only index 0 produces a state. Any other index, or no selected layer, returns null
        // before the view model is read.
        if (index != 0 || lastSelectedSticker == null) {
            return null
        }
        // An unknown total frame count also ends in null rather than a state with a guessed
        // length.
        val timelineDuration =
            viewModel.totalVideoFrameCount.value ?: return null
        return PresetTrackUiState(
            viewModel.playProgress.value,
            timelineDuration,
            viewModel.project.value.fps.value.toFloat(),
            lastSelectedSticker.toLayerModel(),
            lastDraggingMode
        )
    }

    /**
     * Builds the time-remapping UI state of the selected video layer at frame [index]; clears the
     * pending frame when the time-remapping view is hidden.
     */
    operator fun invoke(
        index: Int,
        lastDraggingTarget: EvnoLiaViewStateGroup?,
        lastDraggingType: CacheEntry?
    ): LayerTimeRemappingUiState? {
        if (lastDraggingTarget == null) {
            return null
        }
        // A hidden time-remapping view resets the pending frame before returning, so a value from
        // an earlier visible pass does not linger.
        if (!lastDraggingTarget.timeRemappingViewVisible) {
            viewModel.uiState.pendingFrame = null
            return null
        }
        // The selected layer is looked up again by guid so the newest copy from the repository is
        // used. If either step fails, the result is null.
        val selectedLayer =
            viewModel.selectedLayer.value?.let { viewModel.findLayerById(it.guid) } ?: return null
        val currentComposition =
            viewModel.projectEditingRepository.currentComposition()
        val track =
            currentComposition?.findTrackOfLayer(selectedLayer.guid)
        // End frame of the previous layer and start frame of the next layer on the same track
        val neighborDurations =
            track?.let { selectedTrack ->
                val sortedLayers = selectedTrack.sortedLayers
                val indexOfLayer =
                    sortedLayers.indexOfFirst { it.guid == selectedLayer.guid }
                // The end of the previous layer is its start plus its length; for example, a layer
                // starting at 30 with 40 frames ends at 70. Both neighbors are null at the edges
                // of the track, and the pair itself is null when no track holds the layer.
                val previousTimelineOffsetToLayer: Int? =
                    sortedLayers.getOrNull(indexOfLayer - 1)?.let { previousLayer ->
                        previousLayer.startFrame + previousLayer.frameCount
                    }
                val layer: Int? = sortedLayers.getOrNull(indexOfLayer + 1)?.startFrame
                Pair(previousTimelineOffsetToLayer, layer)
            }
        val closedRemoteEvnoLiaUseCase: EvnoLiaConfig =
            viewModel.compositionUseCaseProvider.evnoLiaConfig.get()
        val expandedFreezeFrames = lastDraggingTarget.curvePanelEnabled
        val frameRate =
            viewModel.project.value.fps.value
        val fs =
            viewModel.project.value.frameLabel
        var freezePattern: SwitchFreezeKeyframeState =
            FreezeKeyframeDisabled
        val startFrame = selectedLayer.startFrame
        val content = selectedLayer.content
        // Any content that is not video throws here, so callers must only show this panel for
        // video layers.
        val videoContent = content as? VideoContent
            ?: throw IllegalStateException("video content must NOT be null")
        // Key frame indices are relative to the layer start; for example, frame 120 on a layer
        // starting at 100 looks for key frame 20.
        val absoluteKeyframe = index - startFrame
        // When no animated property exists, an empty ClipTrack stands in, so the checks below run
        // against it instead of failing on null.
        val animatedProperty =
            videoContent.speedControl.getAnimatedProperty()
                ?: ClipTrack()
        val containsAt =
            animatedProperty
                .keyFrames
                .any {
                    it.frameIndex == absoluteKeyframe
                }
        if (containsAt) {
            val remapKeyFrameType: RemapKeyFrameType =
                (
                    animatedProperty.keyFrames.first {
                        it.frameIndex == absoluteKeyframe
                    }
                    ).value
                    .let { (it as RemapKeyFramePropertyValue).t }
            // Normal and left-freeze key frames offer freezing, while right-freeze and all-freeze
            // offer unfreezing. Both lock types keep the disabled state set above.
            freezePattern = when (remapKeyFrameType) {
                RemapKeyFrameType.NORMAL, RemapKeyFrameType.LEFT_FREEZE ->
                    FreezeKeyframeEnabledFreeze.INSTANCE
                RemapKeyFrameType.RIGHT_FREEZE, RemapKeyFrameType.ALL_FREEZE ->
                    FreezeKeyframeEnabledUnfreeze.INSTANCE
                RemapKeyFrameType.LOCK_ALL_FREEZE, RemapKeyFrameType.LOCK_FREEZE ->
                    freezePattern
            }
        }
        val frameLabelList: List<FrameLabelModel>? =
            fs?.labelModel
                ?.sortedWith(ElementComparator(26))
        val first: FrameLabelModel? = frameLabelList?.firstOrNull()
        val end: FrameLabelModel? = frameLabelList?.lastOrNull()
        // The start button is enabled only when a frame label lies before this frame and a key
        // frame sits on it; the end button uses the last label and the mirror test.
        val v2 =
            first != null && index > first.frameIndex &&
                containsAt
        val v1 = end != null && index < end.frameIndex && containsAt
        // The color is taken from the last label strictly before the frame, and the other color
        // from the first label strictly after it. Both fall back to transparent when no such label
        // exists.
        val nextBusColor =
            (frameLabelList?.findLast { it.frameIndex < index }?.color) ?: Color.TRANSPARENT
        val previousBusColor =
            (frameLabelList?.find { it.frameIndex > index }?.color) ?: Color.TRANSPARENT
        // The duration after remapping is computed by the config's calculator from the layer and
        // the frame rate. By contrast, the total below is the raw video frame count converted to
        // seconds.
        val totalDurationAfterEvnoLiaUseCase: Float =
            closedRemoteEvnoLiaUseCase.computeDurationAfterEvnoLia
                .remapDuration(selectedLayer, frameRate)
        val keyFrameEditorUiState = closedRemoteEvnoLiaUseCase.editor
            .evaluateValue(
                animatedProperty,
                index,
                expandedFreezeFrames,
                selectedLayer.startFrame,
                lastDraggingType
            )
        val totalFrameCount: Float =
            framesToSeconds(
                videoContent.frameCount,
                frameRate
            ).toFloat()
        val curveRepository = closedRemoteEvnoLiaUseCase.spanCalculator.curveRepository
        // Whether the current key frames differ from the default key frames of the clip
        val changed: Boolean
        val remapContent = content as? VideoContent
        if (remapContent == null) {
            changed = false
        } else {
            val offset: Int = remapContent.offset
            val layersWithKeyframes = ArrayList<KeyFrame>()
            val defaultCurve = curveRepository.getDefaultCurve().toPair
            val mode = curveRepository.getDefaultCurve().type
            // The default key frame list rebuilt here is what an untouched clip would hold. For
            // example, with offset 10, a layer of 50 frames starting at 100, and 200 source
            // frames, it holds -10→0, 0→10, 50→60 and, because 100-10+200=290 exceeds the end 150,
            // also 190→200.
            if (offset > 0) {
                // A positive offset means source frames precede the layer start, so a key frame at
                // -offset maps to source frame 0.
                layersWithKeyframes.add(
                    KeyFrame(
                        mode,
                        -offset,
                        RemapKeyFramePropertyValue(0, RemapKeyFrameType.NORMAL, false),
                        defaultCurve.second,
                        defaultCurve.first
                    )
                )
            }
            layersWithKeyframes.add(
                KeyFrame(
                    mode,
                    0,
                    RemapKeyFramePropertyValue(
                        offset,
                        RemapKeyFrameType.NORMAL,
                        false
                    ),
                    defaultCurve.second,
                    defaultCurve.first
                )
            )
            val layerFrameCount = selectedLayer.frameCount
            layersWithKeyframes.add(
                KeyFrame(
                    mode,
                    layerFrameCount,
                    RemapKeyFramePropertyValue(
                        offset + layerFrameCount,
                        RemapKeyFrameType.NORMAL,
                        false
                    ),
                    defaultCurve.second,
                    defaultCurve.first
                )
            )
            val endFrame: Int = startFrame + selectedLayer.frameCount
            val frameCount: Int = remapContent.frameCount
            // A trailing key frame is added only when the source runs past the layer's end frame
            // on the timeline.
            if (startFrame - offset + frameCount > endFrame) {
                layersWithKeyframes.add(
                    KeyFrame(
                        mode,
                        frameCount - offset,
                        RemapKeyFramePropertyValue(frameCount, RemapKeyFrameType.NORMAL, false),
                        defaultCurve.second,
                        defaultCurve.first
                    )
                )
            }
            val assigned =
                A.k(layersWithKeyframes)
            val keyFrames =
                (content as? VideoContent)
                    ?.speedControl
                    ?.getAnimatedProperty()
                    ?.keyFrames
            // The panel is marked changed whenever the processed defaults are not equal to the key
            // frames currently stored on the video content.
            changed = assigned != keyFrames
        }
        val startButtonState: KeyFrameButtonState =
            KeyFrameButtonState(v2, nextBusColor)
        val endButtonState: KeyFrameButtonState =
            KeyFrameButtonState(v1, previousBusColor)
        // This flag records whether the current frame lands on one of the frames the key frame
        // editor reports.
        val clipSeclectedHandleToFrame: Boolean =
            PresetHelper.containsFrame(keyFrameEditorUiState.frames, index)
        // The state is told that no key frame sits at the current frame, so that case can be
        // handled separately from editing an existing one.
        val remapUseCase: RemapUiState =
            RemapUiState(
                totalFrameCount,
                totalDurationAfterEvnoLiaUseCase,
                changed,
                !containsAt,
                expandedFreezeFrames,
                freezePattern,
                startButtonState,
                endButtonState,
                keyFrameEditorUiState,
                clipSeclectedHandleToFrame
            )
        val uiState = viewModel.uiState
        // The pending frame becomes the larger of the total frames and the highest key frame index
        // in the editor, or 0 when there are no frames. For example, totals of 300 with a key
        // frame at 420 give 420.
        uiState.pendingFrame =
            maxOf(
                uiState.totalFrames,
                (keyFrameEditorUiState.frames.maxByOrNull { (it as keyframe.KeyframeUi).frameIndex } as keyframe.KeyframeUi?)?.frameIndex ?: 0
            )
        val layerSelector = selectedLayer.toLayerModel()
        return LayerTimeRemappingUiState(
            layerSelector,
            neighborDurations,
            remapUseCase,
            lastDraggingTarget.isPlaying
        )
    }
}
