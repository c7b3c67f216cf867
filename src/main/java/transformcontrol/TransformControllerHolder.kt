package transformcontrol

import ai.cyvevia.video.editor.LayerTransformUiState
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.TransformUiTypeList
import ai.cyvevia.video.editor.transform.listener.ITransformPanelListener
import ai.cyvevia.video.editor.transform.listener.TransformModulePanelListener
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode
import app.editor.model.LayerUI
import app.transform.ui.TransformParamUiState
import com.renbenix.cyvevia.model.domain.LayerType

/**
 * State behind TransformFunctionView: the bound layer event and parameter state, the tab order,
 * and the listener that the tools bar, the tabs and the module panels report to.
 */
class TransformControllerHolder : TransformModulePanelListener {

    enum class Operation { ADD_KEYFRAME, REMOVE_KEYFRAME, SELECT_PANEL_GUI }

    var listener: ITransformPanelListener<TransformUiType>? = null
    var event: LayerTransformUiState? = null
    var paramState: TransformParamUiState? = null
    var orderedTypes: List<TransformUiType> = emptyList()

    /** True while a panel slider drag is in progress (PROCESS). */
    private var continuous = false

    val type: TransformUiType? get() = currentType()

    fun currentLayer(): LayerUI? = event?.layer

    fun currentType(): TransformUiType? = paramState?.type

    /** Every layer offers the five transform tabs; no layer offers none. */
    @Suppress("UNCHECKED_CAST")
    fun typesForLayer(type: LayerType?): List<TransformUiType> =
        if (type == null) emptyList() else TransformUiTypeList.defaultTransformTypes() as List<TransformUiType>

    /**
     * ADD_KEYFRAME and REMOVE_KEYFRAME may be passed together: the key frame is removed when the
     * current frame already holds one (the key frame state is not editable there), else added.
     * SELECT_PANEL_GUI takes the tab's type as its argument and makes it the type being edited
     * (onValueStarted: the editor's selectTransformAction).
     */
    fun onOperation(op: Operation, vararg args: Any?) {
        val l = listener ?: return
        when (op) {
            Operation.ADD_KEYFRAME, Operation.REMOVE_KEYFRAME -> {
                val state = paramState ?: return
                val remove = if (args.contains(Operation.REMOVE_KEYFRAME) || op == Operation.REMOVE_KEYFRAME) {
                    !state.keyframe.editable
                } else {
                    false
                }
                if (remove) l.onKeyFrameMoved(state.type, state.frameIndex) else l.onKeyFrameSelected(state.type, state.frameIndex)
            }
            Operation.SELECT_PANEL_GUI -> l.onValueStarted(args[0] as TransformUiType, paramState?.frameIndex ?: 0)
        }
    }

    override fun onItemsChanged(type: TransformUiType, items: ArrayList<Pair<TransformPanelItem.Type, Number>>) {
        val l = listener ?: return
        val values = items.toMap()
        val x = values[TransformPanelItem.Type.x]
        val y = values[TransformPanelItem.Type.y]
        val z = values[TransformPanelItem.Type.z]
        when (type) {
            TransformUiType.POSITION -> l.onCurveKeyChanged(x?.toInt() ?: 0, y?.toInt() ?: 0, z?.toInt(), continuous)
            TransformUiType.ROTATION -> l.onKeyFrameChanged(x?.toInt(), y?.toInt(), z?.toInt() ?: 0, continuous)
            TransformUiType.SCALE -> l.onScaleDragged(x?.toFloat() ?: 0f, y?.toFloat() ?: 0f, continuous)
            TransformUiType.SKEW -> l.onSkewDragged(x?.toFloat() ?: 0f, y?.toFloat() ?: 0f, continuous)
            TransformUiType.ANCHOR -> l.onPositionDragged(x?.toFloat() ?: 0f, y?.toFloat() ?: 0f, continuous)
        }
    }

    override fun onUpdateModeChanged(type: TransformUiType, mode: TransformUpdateMode) {
        continuous = mode == TransformUpdateMode.Continuous.PROCESS
        if (mode is TransformUpdateMode.Continuous) listener?.onContinuousUpdate(mode)
    }
}
