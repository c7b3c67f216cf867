package ai.cyvevia.video.editor.transform

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.EditorWithVideo.views
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.transform.panel.PositionPanel
import ai.cyvevia.video.editor.transform.panel.ScalePanel
import ai.cyvevia.video.editor.transform.panel.TransformModuleBasePanel
import ai.cyvevia.video.editor.transform.slider.SliderView
import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import ai.cyvevia.video.editor.keyframe.view.KeyFrameView
import ai.cyvevia.video.editor.main.view.RulerView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.util.extensions.ContextUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The layer tools' transform opens the transform panel on the selected video
 * layer; its position sliders show the layer's place (from the top-left corner of the 1280x720
 * project, so the centre is 640, 360), a number typed into the x slider moves the stored layer, and
 * the scale tab shows the layer's scale in percent. The panel's motion blur button opens the
 * degree picker, and the 180 picked is stored as the layer's blur (shutter angle). On the panel,
 * the key frames that its key button adds show on its key frame row, and one held there and dragged
 * 1 s to the right is stored at its new frame. Between two key frames (x 640 at 0, x 700 typed at 1 s)
 * the x slider shows the value interpolated at the playhead, and the key button on a key frame deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class TransformPanelTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    private fun sliders(panel: TransformModuleBasePanel): List<SliderView> = views(panel).filterIsInstance<SliderView>()

    private fun content(slider: SliderView): Int? = slider.value?.valueData?.content

    /** The slider's number, tapped, takes [text] typed and confirmed. */
    private fun type(editor: ai.cyvevia.video.editor.EditorFragment, slider: SliderView, text: String) {
        slider.inputView.performClick()
        val decor = editor.requireActivity().window.decorView
        decor.findViewById<EditText>(R.id.params_input_layer_input_text)!!.setText(text)
        decor.findViewById<View>(R.id.params_input_layer_confirm)!!.performClick()
    }

    /** The playhead moved to [frame], once the panel shows that frame. */
    private fun moveTo(editor: ai.cyvevia.video.editor.EditorFragment, panel: TransformFunctionView, frame: Int) {
        editor.editorViewModel.playbackController.setFrame(frame)
        idle({ "panel at " + panel.viewModel.paramState?.frameIndex }) { panel.viewModel.paramState?.frameIndex == frame }
    }

    @Test
    fun thePanelShowsAndMovesTheSelectedLayer() {
        val editor = EditorWithVideo.open()
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.TRANSFORM)
        var panel: TransformFunctionView? = null
        var position: PositionPanel? = null
        idle {
            panel = views(editor.binding.root).filterIsInstance<TransformFunctionView>().firstOrNull()
            position = panel?.let { views(it).filterIsInstance<PositionPanel>().firstOrNull() }
            panel?.isShown == true && position?.visibility == View.VISIBLE
        }
        val x = sliders(position!!)[0]
        val y = sliders(position!!)[1]
        idle({ "sliders ${content(x)}, ${content(y)}" }) { content(x) == 640 && content(y) == 360 }

        // The x slider's number, tapped, takes a typed 700: 60 right of the centre.
        type(editor, x, "700")
        idle({ "layer " + video(editor)?.transform?.translate }) {
            video(editor)!!.transform.translate.value == Vector3(60f, 0f, 0f)
        }
        idle({ "sliders ${content(x)}, ${content(y)}" }) { content(x) == 700 && content(y) == 360 }

        // The scale tab: the scale panel shows the layer at 100 %.
        val tabs = views(panel!!).filterIsInstance<Tabbar>().first()
        tabs.itemViews[1].performClick()
        var scale: ScalePanel? = null
        idle {
            scale = views(panel!!).filterIsInstance<ScalePanel>().firstOrNull()
            scale?.visibility == View.VISIBLE && position!!.visibility == View.GONE
        }
        idle({ "scale " + sliders(scale!!).map { content(it) } }) { sliders(scale!!).isNotEmpty() && content(sliders(scale!!)[0]) == 100 }
    }

    @Test
    fun theTappedNumberOpensWithTheSlidersValue() {
        val editor = EditorWithVideo.open()
        val x = sliders(views(openPanel(editor)).filterIsInstance<PositionPanel>().first())[0]
        idle({ "slider ${content(x)}" }) { content(x) == 640 }
        x.inputView.performClick()
        val decor = editor.requireActivity().window.decorView
        assertEquals("640", decor.findViewById<EditText>(R.id.params_input_layer_input_text)!!.text.toString())
    }

    private fun openPanel(editor: ai.cyvevia.video.editor.EditorFragment): TransformFunctionView {
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.TRANSFORM)
        var panel: TransformFunctionView? = null
        idle {
            panel = views(editor.binding.root).filterIsInstance<TransformFunctionView>().firstOrNull()
            panel?.isShown == true && views(panel!!).filterIsInstance<PositionPanel>().any { it.visibility == View.VISIBLE }
        }
        return panel!!
    }

    @Test
    fun theBlurDegreePickedIsStored() {
        val editor = EditorWithVideo.open()
        val panel = openPanel(editor)
        val tools = views(panel).filterIsInstance<TransformToolsBar>().first()
        tools.binding.blurButton.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        idle { popup.isShowing }
        popup.contentView.findViewById<View>(R.id.flBlur180)!!.performClick()
        idle({ "layer blur " + video(editor)?.blur?.degree?.shotAngle }) { video(editor)!!.blur.degree.shotAngle == 180 }
        idle({ "button " + tools.binding.blurText.text }) { tools.binding.blurText.text.toString() == "180" }
    }

    @Test
    fun aKeyFrameDraggedOnThePanelsRowMoves() {
        val editor = EditorWithVideo.open()
        val panel = openPanel(editor)
        val tools = views(panel).filterIsInstance<TransformToolsBar>().first()
        fun keyFrames() = video(editor)!!.transform.translate.keyFrames.map { it.frameIndex }
        // The key button at 0 and, the playhead moved, at 1 s.
        for (frame in listOf(0, 30)) {
            moveTo(editor, panel, frame)
            tools.binding.keyframeIcon.performClick()
            idle({ "key frames " + keyFrames() }) { frame in keyFrames() }
        }
        val row = views(panel).filterIsInstance<KeyFrameOperateView>().single()
        idle({ "row " + row.keyFrameViews.map { it.data.frameIndex } }) { row.keyFrameViews.map { it.data.frameIndex } == listOf(0, 30) }

        // The one at 1 s held (a long press) and dragged 30 frames to the right, then let go.
        val key = row.keyFrameViews.single { it.data.frameIndex == 30 }
        val helper = row.trackHelper!!
        val dx = 30 * helper.pixelsPerFrame * helper.scale
        fun touch(action: Int, x: Float) {
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, x, 10f, 0)
            key.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 100f)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        touch(MotionEvent.ACTION_MOVE, 100f + dx)
        touch(MotionEvent.ACTION_UP, 100f + dx)
        idle({ "key frames " + keyFrames() }) { keyFrames() == listOf(0, 60) }
    }

    @Test
    fun betweenKeyFramesThePanelInterpolatesAndItsKeyButtonDeletes() {
        val editor = EditorWithVideo.open()
        val panel = openPanel(editor)
        val tools = views(panel).filterIsInstance<TransformToolsBar>().first()
        val x = sliders(views(panel).filterIsInstance<PositionPanel>().first())[0]
        fun keyFrames() = video(editor)!!.transform.translate.keyFrames.map { it.frameIndex }
        // A key frame at 0 (the centre, x 640), then 700 typed into the x slider at 1 s: a key frame there.
        moveTo(editor, panel, 0)
        tools.binding.keyframeIcon.performClick()
        idle({ "key frames " + keyFrames() }) { keyFrames() == listOf(0) }
        moveTo(editor, panel, 30)
        type(editor, x, "700")
        idle({ "key frames " + keyFrames() }) { keyFrames() == listOf(0, 30) }

        // Half way between them the slider shows the value between them.
        moveTo(editor, panel, 15)
        idle({ "x " + content(x) }) { content(x) == 670 }

        // On the key frame at 1 s, the key button deletes it.
        moveTo(editor, panel, 30)
        tools.binding.keyframeIcon.performClick()
        idle({ "key frames " + keyFrames() }) { keyFrames() == listOf(0) }
    }

    /** The key frame row's ruler, dragged back across a sub-frame offset, reports the frame it stands on. */
    @Test
    fun theRulerDraggedBackReportsTheFrameItStandsOn() {
        val ruler = RulerView(RuntimeEnvironment.getApplication())
        ruler.totalFrame = 100
        ruler.currentFrame = 10
        val reported = mutableListOf<Int>()
        ruler.onFrameUpdateCallback = { reported += it }
        // One frame's width at scale 1.
        val frame = ContextUtils.dpToPxFloat(6)
        ruler.offset = -frame / 3
        ruler.offset = frame * 4 / 3
        ruler.offset = -frame / 3
        assertEquals(9, ruler.currentFrame)
        assertEquals(listOf(9), reported)
    }
}
