/*
 * Drives TransformControllerHolder with a proxy listener that records each callback as its method
 * name followed by its argument list. Each test then compares the exact sequence of callbacks that
 * a chain of holder calls produces. The holder's paramState decides whether the keyframe button
 * goes to the add or the remove operation. An update-mode change followed by new item values
 * reports the mode first and then the drag.
 */
package transformcontrol

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.transform.listener.ITransformPanelListener
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode
import app.transform.ui.TransformParamUiState
import keyframe.KeyframeUiState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transformcontrol.TransformControllerHolder.Operation

@RunWith(RobolectricTestRunner::class)
class TransformControllerHolderTest {
    /**
     * Holds the calls in order, so an assertion catches extra, missing or reordered callbacks.
     */
    private val calls = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    private val holder = TransformControllerHolder().apply {
        // A name and its arguments join into one string such as "onKeyFrameSelected[POSITION,
        // 12]", and a call with no arguments records as "name[]".
        listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ITransformPanelListener::class.java)) { _, m, a ->
            calls += m.name + (a?.toList() ?: emptyList<Any>())
            // Returning null is only valid for listener methods that return void or an object,
            // because a primitive return type cannot be unboxed from null.
            null
        } as ITransformPanelListener<TransformUiType>
    }

    /**
     * The KeyframeUiState flag takes the negation of onKeyFrame, and the trailing 12 shows up as
     * the second argument of both keyframe callbacks.
     */
    private fun state(onKeyFrame: Boolean) = TransformParamUiState(
        "p", TransformUiType.POSITION, true, BlurDegreeUiType.Blur0,
        KeyframeUiState(arrayListOf(), !onKeyFrame, null, null), true, true, true, null, false, 12
    )

    @Test
    fun keyButtonAddsOffAKeyFrameAndRemovesOnOne() {
        holder.paramState = state(onKeyFrame = false)
        // Off a keyframe, the pair of operations results in onKeyFrameSelected.
        holder.onOperation(Operation.ADD_KEYFRAME, Operation.REMOVE_KEYFRAME)
        holder.paramState = state(onKeyFrame = true)
        // The same call on a keyframe results in onKeyFrameMoved instead, so paramState alone
        // decides which operation is used.
        holder.onOperation(Operation.ADD_KEYFRAME, Operation.REMOVE_KEYFRAME)
        assertEquals(listOf("onKeyFrameSelected[POSITION, 12]", "onKeyFrameMoved[POSITION, 12]"), calls)
    }

    @Test
    fun scaleSlidersReportWhileDragging() {
        holder.onUpdateModeChanged(TransformUiType.SCALE, TransformUpdateMode.Continuous.PROCESS)
        // The integer values 150 and 80 reach the listener as the floats 150.0 and 80.0, followed
        // by true, and only after the mode change has been reported.
        holder.onItemsChanged(TransformUiType.SCALE, arrayListOf(TransformPanelItem.Type.x to 150, TransformPanelItem.Type.y to 80))
        assertEquals(listOf("onContinuousUpdate[PROCESS]", "onScaleDragged[150.0, 80.0, true]"), calls)
    }
}
