package ai.cyvevia.video.editor.curve

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.curve.view.CurveListView
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.GlowPackage
import android.view.View
import androidx.lifecycle.viewModelScope
import app.blend.EffectMode
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * On a layer whose opacity fades over three key frames, the blend panel's curve editor lists
 * the built-in easings of the Bezier tab; a tapped easing shapes the segment at the playhead as
 * the composition stores it: its type and first control point on the segment's first key frame,
 * its second control point on the next. The curve editor's copy takes that easing, and its paste
 * gives it to the next segment, where the playhead then stands.
 */
@RunWith(RobolectricTestRunner::class)
class EasingCurveTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun aTappedEasingShapesTheOpacitySegmentAtThePlayhead() = GlowPackage.failingOnCrash {
        // An adjust layer over a video's 4 s (picked with no layer selected, at the start).
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        model.clearSelection()
        model.seekTo(0)
        idle { model.playProgress.value == 0 }
        val layer = GlowPackage.addAsAdjustLayer(editor)
        val fading = layer.blend.copy(opacity = EffectMode(1f, listOf(
            KeyFrame(frameIndex = 0, value = FloatPropertyValue(1f)),
            KeyFrame(frameIndex = layer.frameCount / 2, value = FloatPropertyValue(0.6f)),
            KeyFrame(frameIndex = layer.frameCount, value = FloatPropertyValue(0.2f)),
        )))
        model.viewModelScope.launch { model.setKeyFrameRange(layer.guid, layer.blend, fading, false) }
        idle { keyFrames(model, layer.guid).size == 3 }
        // The playhead on the segment's start.
        model.seekTo(layer.startFrame)
        idle { model.playProgress.value == layer.startFrame }

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.BLEND_MODE)
        idle { editor.blendModeHolder.isShowing() }
        val curves = (editor.blendModeHolder.viewOrNull() as BlendModePanelView).binding.curveFunctionView
        // The Bezier tab chosen (what its tab hands on): the panel lists that category's easings.
        curves.listener!!.onCategorySelected(Curve.Category.BEZIER)
        val list = curves.findViewById<CurveListView>(R.id.curveView)
        idle { list.curveAdapter.currentList.size == Curve.entries.count { it.category == Curve.Category.BEZIER } }
        val position = list.curveAdapter.currentList.indexOfFirst { it.type == Curve.EASE_IN.type }
        // A row's tap.
        list.onCurveClickListener!!(position, list.curveAdapter.currentList[position])

        // The easing is saved as one step: its two key frames' writes, then the layer's blend, which keeps them.
        idle { keyFrames(model, layer.guid).let { it[0].type == Curve.EASE_IN.type && it[1].inControl == Curve.EASE_IN.toPair.second } }
        idle { !model.projectMutex.isLocked }
        val (start, end) = keyFrames(model, layer.guid)
        assertEquals(Curve.EASE_IN.toPair.first, start.outControl)
        assertEquals(Curve.EASE_IN.toPair.second, end.inControl)

        // Copied, then pasted with the playhead on the next segment's start.
        curves.findViewById<View>(R.id.btnCopy).also { assertTrue(it.isEnabled) }.performClick()
        idle { model.curveClipboard.value?.curveType == Curve.EASE_IN.type }
        model.seekTo(layer.startFrame + layer.frameCount / 2)
        val paste = curves.findViewById<View>(R.id.btnPaste)
        idle { model.playProgress.value == layer.startFrame + layer.frameCount / 2 && paste.isEnabled }
        paste.performClick()
        idle { keyFrames(model, layer.guid)[1].type == Curve.EASE_IN.type && keyFrames(model, layer.guid)[2].inControl == Curve.EASE_IN.toPair.second }
        idle { !model.projectMutex.isLocked }
        assertEquals(Curve.EASE_IN.toPair.first, keyFrames(model, layer.guid)[1].outControl)
    }

    private fun keyFrames(model: EditorViewModel, layer: String) =
        GlowPackage.layers(model).single { it.guid == layer }.blend.opacity.keyFrames.sortedBy { it.frameIndex }
}
