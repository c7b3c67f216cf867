package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import android.graphics.PointF
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The effect panel's property reset (EditorActionCallback 19): one property of a normal effect, or all of an HSL effect. */
typealias ResetMode = BaseEffectUiState
typealias SingleReset = NormalEffectUiState
typealias FullReset = HslPanelState

/**
 * The "create preset" sheet confirmed (EditorActionCallback 16): the preset of [info] is made from
 * [layers] (none for a changed preset, which keeps its own) as CreatePresetFlow makes it.
 */
class CreatePresetJob(
    private val viewModel: EditorViewModel,
    private val info: CreatePresetInfo,
    private val layers: ArrayList<Pair<String, Layer2>>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CreatePresetFlow(viewModel, layers ?: ArrayList(), info)()
}

/**
 * The frame-label colour popup's pick (EditorFragmentAction2 1; [position] in its list): new labels
 * take [color], and the label on the current frame, if any, is recoloured.
 */
class ImportMediaTask(
    private val position: Int,
    private val color: Int,
    private val viewModel: EditorViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = viewModel.projectConfigFlow.value.frameLabel ?: FrameLabelInfo(color, emptyList())
        val frame = viewModel.playProgress.value
        val labels = info.labelModel.map { if (it.frameIndex == frame) it.copy(color = color) else it }
        viewModel.projectManageRepository.updateFrameLabel(viewModel.projectId, FrameLabelInfo(color, labels), false, true)
    }
}

/** The HSL panel's colour at [position] tapped (EditorFragmentAction2 11): its properties become the ones edited. */
class SelectItemTask(
    private val position: Int,
    private val viewModel: EditorViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedPropertyIndex.value = position
    }
}

/** A curve's two control points moved ([start], [end]): the selected video layer's speed curve at the playhead takes them (EffectMaskLambda). */
class FillMaskTask(
    private val viewModel: EditorViewModel,
    private val start: PointF,
    private val end: PointF,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.applyEffectMask(start, end)
}
