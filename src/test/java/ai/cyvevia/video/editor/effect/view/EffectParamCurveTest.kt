package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.curve.view.CurveListView
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import ai.cyvevia.video.editor.effect.GlowPackage
import android.view.View
import android.view.ViewGroup
import app.timeline2.EffectProperty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * An effect parameter's value and curve: a layer carries an effect with three parameters (Size,
 * Intensity, Softness). With the third row selected on the tools bar, its key frame button keys
 * that parameter at two places of the playhead; between them the curve button opens the panel's
 * curve list, and a tapped easing shapes that parameter's segment, as the composition stores it.
 * The key frames show on the panel's key frame row, where a drag moves one.
 */
@RunWith(RobolectricTestRunner::class)
class EffectParamCurveTest {

    @After
    fun end() = EditorWithVideo.close()

    @Test
    fun anEasingLandsOnTheSelectedParametersKeyFrames() = GlowPackage.failingOnCrash {
        val (editor, bar, layer) = keyedSoftness()
        val model = editor.editorViewModel

        // Between the two key frames the curve button is offered; it opens the curve list.
        model.seekTo(layer.startFrame + 1)
        idle { model.playProgress.value == layer.startFrame + 1 && bar.findViewById<View>(R.id.btnCurve).isClickable }
        bar.findViewById<View>(R.id.btnCurve).performClick()
        val panel = editor.effectPanelHolder.viewOrNull() as EffectFunctionView
        idle { panel.binding.curveFunctionView.visibility == View.VISIBLE }
        val list = panel.binding.curveFunctionView.findViewById<CurveListView>(R.id.curveView)
        idle { list.curveAdapter.currentList.size == Curve.entries.count { it.category == Curve.Category.BEZIER } }
        val position = list.curveAdapter.currentList.indexOfFirst { it.type == Curve.EASE_IN.type }
        list.onCurveClickListener!!(position, list.curveAdapter.currentList[position])

        idle { property(editor, layer.guid, "_Softness").keyFrames.first().type == Curve.EASE_IN.type }
        idle { !model.projectMutex.isLocked }
        val (start, end) = property(editor, layer.guid, "_Softness").keyFrames.sortedBy { it.frameIndex }
        assertEquals(Curve.EASE_IN.toPair.first, start.outControl)
        assertEquals(Curve.EASE_IN.toPair.second, end.inControl)
        // The other parameters stay without key frames.
        assertTrue(property(editor, layer.guid, "_Size").keyFrames.isEmpty())
        assertTrue(property(editor, layer.guid, "_Intensity").keyFrames.isEmpty())
    }

    /**
     * The panel's key frame row shows the selected parameter's key frames at their composition
     * frames (the layer starts at frame 30 here); the second, held and dragged 10 frames right,
     * moves there, and the property keeps it at its frame of the layer.
     */
    @Test
    fun aKeyFrameDraggedOnThePanelsRowMoves() = GlowPackage.failingOnCrash {
        val (editor, _, layer) = keyedSoftness(startAt = 30)
        assertEquals(30, layer.startFrame)
        val row = GlowPackage.keyFrameRow(editor.effectPanelHolder.viewOrNull()!!)
        val second = layer.startFrame + layer.frameCount / 2
        idle { row.keyFrameViews.map { it.data.frameIndex } == listOf(layer.startFrame, second) }
        GlowPackage.dragKeyFrame(row, second, 10)
        idle { property(editor, layer.guid, "_Softness").keyFrames.map { it.frameIndex } == listOf(0, second + 10 - layer.startFrame) }
    }

    /** On the selected parameter's key frame, the tools bar's key frame button takes that key frame out. */
    @Test
    fun theKeyFrameButtonOnAKeyFrameRemovesIt() = GlowPackage.failingOnCrash {
        val (editor, bar, layer) = keyedSoftness()
        val model = editor.editorViewModel
        idle { !model.projectMutex.isLocked && bar.currentEffectUiState?.keyFrameUiState?.editable == false }
        bar.findViewById<View>(R.id.btnKeyFrame).performClick()
        idle { property(editor, layer.guid, "_Softness").keyFrames.map { it.frameIndex } == listOf(0) }
        assertTrue(property(editor, layer.guid, "_Size").keyFrames.isEmpty())
    }

    /**
     * Opens the parameters of the three-parameter effect on an adjust layer over a video (4 s),
     * selects the third row by a tap on its name and keys it with the key frame button at the
     * layer's start and at its middle; returns the editor, the tools bar and the layer.
     * The adjust layer starts at the playhead, here at frame [startAt].
     */
    private fun keyedSoftness(startAt: Int = 0): Triple<EditorFragment, EffectParamToolsBar, app.timeline2.Layer2> {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        // Picked with no layer selected, the package comes as an adjust layer over the video's 4 s.
        model.clearSelection()
        model.seekTo(startAt)
        idle { model.playProgress.value == startAt }
        val layer = GlowPackage.addAsAdjustLayer(editor, pkg = threeParams)
        val bar = GlowPackage.openParams(editor)
        val rows = bar.findViewById<ViewGroup>(R.id.container)
        idle { rows.childCount == 3 }
        rows.getChildAt(2).findViewById<View>(R.id.btnParamName).performClick()

        val key = bar.findViewById<View>(R.id.btnKeyFrame)
        model.seekTo(layer.startFrame)
        idle { model.playProgress.value == layer.startFrame }
        key.performClick()
        idle { property(editor, layer.guid, "_Softness").keyFrames.size == 1 }
        val second = layer.startFrame + layer.frameCount / 2
        model.seekTo(second)
        idle { model.playProgress.value == second }
        key.performClick()
        idle { property(editor, layer.guid, "_Softness").keyFrames.size == 2 }
        return Triple(editor, bar, layer)
    }

    private fun property(editor: EditorFragment, layer: String, key: String): EffectProperty =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects!!.single()
            .properties!!.single { it.key == key }

    private companion object {
        val keys = listOf("_Size", "_Intensity", "_Softness")

        /** A float range parameter [key] at 0.5 between 0 and 1. */
        fun param(key: String) =
            """{"pkgEffectGuid":"fx1","pkgParamKey":"$key","pkgParamType":0,"pkgParamValue":"0.5","ui":{"uiEnable":true,"uiType":0,""" +
                """"uiIndex":${keys.indexOf(key)},"uiParamType":0,"uiName":"$key","uiMin":"0","uiMax":"1","uiDefault":"0.5",""" +
                """"uiStep":"0.1","shaderMin":"0","shaderMax":"1"}}"""

        val meta = """{"packageKey":"pkg_soft","v":"1","outputSize":{"width":1280,"height":720},"platform":{"v":"1","iphone":{"v":"1"}},""" +
            """"i18ns":[],"shaderParams":[${keys.joinToString(",") { param(it) }}]}"""

        val data = """{"pkgTracks":[{"pkgTrackGuid":"t1","pkgClips":[{"pkgClipGuid":"c1","pkgEffects":[{"pkgEffectGuid":"fx1",""" +
            """"pkgEffectName":"Soft","pkgParameters":[""" +
            keys.joinToString(",") { """{"pkgEffectGuid":"fx1","pkgParamKey":"$it","pkgParamType":0,"pkgParamValue":"0.5"}""" } +
            """]}]}]}],"pkgInfo":{"packageKey":"pkg_soft","platform":{"v":"1","iphone":{"v":"1"}}}}"""

        val threeParams = GlowPackage.Package("soft", "Soft", "pkg_soft", meta, data)
    }
}
