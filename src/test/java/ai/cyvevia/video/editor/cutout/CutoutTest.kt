package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.answerAlbum
import ai.cyvevia.video.editor.idleUntil as idle
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import ai.cyvevia.video.editor.cutout.model.BrushModel
import java.io.File
import com.renbenix.cyvevia.model.domain.LayerType
import ai.cyvevia.video.editor.cutout.model.BgColor
import android.graphics.Color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.cutout.record.CutoutRecord
import app.cyvevia.action.DoubleButtonDialog
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.model.domain.cutout.CutoutResult
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J76: the cutout of a photo layer, opened from the layer tools of an editor that Home opened on a
 * project the test makes. The AI SDK has no licence here: its salient matting refuses, and the
 * cutout ends as its code ends it then (no mask, matting over, nothing to save).
 */
@RunWith(RobolectricTestRunner::class)
class CutoutTest {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    private lateinit var editor: EditorFragment

    @After
    fun freshInstallAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
        AppPreferences.putBoolean("key_show_cutout_page_guide", true)
    }

    /** Opens the cutout page of a photo layer that the album added, as the layer tools' cutout does. */
    private fun openCutout(): CutoutFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        editor = openEditorFromHome()
        tapFunction(editor, FunctionType.MEDIA)
        answerAlbum(editor.requireActivity(), "green", editor.editorViewModel.projectId)
        idle { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
        editor.editorViewModel.selectLayer(photo.guid)
        idle { editor.editorViewModel.currentLayer?.guid == photo.guid }
        return cutoutOfSelectedLayer()
    }

    /** The layer tools' cutout on the editor's selected layer, once its page shows. */
    private fun cutoutOfSelectedLayer(): CutoutFragment {
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.CUT_OUT)
        val fragments = editor.requireActivity().supportFragmentManager
        idle { (fragments.findFragmentByTag(CutoutFragment.TAG) as? CutoutFragment)?.view != null }
        return fragments.findFragmentByTag(CutoutFragment.TAG) as CutoutFragment
    }

    /** The main subject's matting runs to the SDK's refusal: no mask is made, and the page has nothing to save. */
    @Test
    fun salientMattingEndsWithNoMaskUnlicensed() {
        val cutout = openCutout()
        assertFalse(cutout.viewModel.params.isVideo)
        // The first visit's guide shows over the page; a tap puts it away.
        assertEquals(View.VISIBLE, cutout.binding.guideView.visibility)
        cutout.binding.guideView.performClick()
        assertEquals(View.GONE, cutout.binding.guideView.visibility)
        // With no mask yet, the main subject is open to a tap; the area toggle and reset are not.
        assertTrue(cutout.binding.mainStructCutout.isEnabled)
        assertFalse(cutout.operationRightBinding.areaVisibleBt.isEnabled || cutout.binding.resetAllBt.isEnabled)
        cutout.binding.mainStructCutout.performClick()
        idle { !cutout.viewModel.brushState.value.inMatting }
        assertTrue(cutout.viewModel.masks.value.isEmpty())
        assertFalse(cutout.viewModel.hasUnsavedChanges())
    }

    /**
     * The eraser and the brush as a user picks and draws them: the eraser takes the brush's place, and a
     * brush stroke across the picture is kept as the frame's stroke file, while the refused matting makes no
     * mask and leaves nothing to undo.
     */
    @Test
    fun brushStrokeIsKeptButMakesNoMaskUnlicensed() {
        val cutout = openCutout()
        cutout.binding.guideView.performClick()
        cutout.binding.eraserView.performClick()
        assertEquals(BrushModel.Eraser, cutout.viewModel.brushState.value.brushModel)
        assertEquals(View.VISIBLE, cutout.binding.eraserViewSelect.visibility)
        cutout.binding.penView.performClick()
        assertEquals(BrushModel.Pen, cutout.viewModel.brushState.value.brushModel)
        assertEquals(View.INVISIBLE, cutout.binding.eraserViewSelect.visibility)

        drawStroke(cutout, CutoutViewModel.FORE_MASK_NAME)
        assertTrue(cutout.viewModel.masks.value.isEmpty())
        assertFalse(cutout.viewModel.historyManager.canUndo.value)
    }

    /** Drags a finger across the middle of the picture and waits for the stroke's file [maskName] and the matting's end. */
    private fun drawStroke(cutout: CutoutFragment, maskName: String) {
        val maskView = cutout.mattingMaskView
        idle { maskView.width > 0 && maskView.height > 0 }
        val x = maskView.width / 2f
        val y = maskView.height / 2f
        val step = ViewConfiguration.get(maskView.context).scaledTouchSlop * 2f
        val now = SystemClock.uptimeMillis()
        maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..4) maskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0))
        maskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + step * 4, y, 0))

        val strokes = File(cutout.viewModel.getMaskDirectory(0))
        idle { strokes.walk().any { it.name == maskName } && !cutout.viewModel.brushState.value.inMatting }
    }

    /** The eraser's stroke is kept as the frame's back-mask file (the part to take away); the refused matting makes no mask of it. */
    @Test
    fun eraserStrokeIsKeptAsBackMaskUnlicensed() {
        val cutout = openCutout()
        cutout.binding.guideView.performClick()
        cutout.binding.eraserView.performClick()
        drawStroke(cutout, CutoutViewModel.BACK_MASK_NAME)
        assertEquals(BrushModel.Eraser, cutout.mattingMaskView.brushModel)
        val strokes = File(cutout.viewModel.getMaskDirectory(0)).walk().map { it.name }.toList()
        assertFalse(strokes.contains(CutoutViewModel.FORE_MASK_NAME))
        assertTrue(cutout.viewModel.masks.value.isEmpty())
    }

    /**
     * Undo and redo step through the masks that the matting made: a stroke whose matting the SDK refused
     * pushes no step, so the two buttons leave the page as it is.
     */
    @Test
    fun undoAndRedoHaveNoStrokeStepUnlicensed() {
        val cutout = openCutout()
        cutout.binding.guideView.performClick()
        drawStroke(cutout, CutoutViewModel.FORE_MASK_NAME)
        cutout.operationLeftBinding.undoBt.performClick()
        cutout.operationLeftBinding.redoBt.performClick()
        idle { true }
        assertFalse(cutout.viewModel.historyManager.canUndo.value)
        assertFalse(cutout.viewModel.historyManager.canRedo.value)
        assertTrue(cutout.viewModel.masks.value.isEmpty())
        assertFalse(cutout.viewModel.brushState.value.inMatting)
    }

    /** Save with no mask made has nothing to export: the page hands back an empty result and closes on the editor. */
    @Test
    fun saveWithNoMaskClosesWithEmptyResultUnlicensed() {
        val cutout = openCutout()
        val activity = cutout.requireActivity()
        cutout.binding.guideView.performClick()
        cutout.binding.mainStructCutout.performClick()
        idle { !cutout.viewModel.brushState.value.inMatting }
        cutout.binding.confirmBt.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag(CutoutFragment.TAG) == null }
        assertTrue(cutout.viewModel.lastRecord == null)
        idle { editor.isResumed }
        assertTrue(rootLayers(editor).any { it.type == LayerType.PHOTO })
    }

    /**
     * The background-colour popup of the page's right-hand tools: a swatch fills the backdrop behind the
     * picture with its colour and closes the popup; reopened, the popup marks that colour as the current
     * one, and mosaic brings the checkerboard back.
     */
    @Test
    fun backgroundColourFillsTheBackdrop() {
        val cutout = openCutout()
        cutout.binding.guideView.performClick()
        cutout.operationRightBinding.bgColorBt.performClick()
        val popup = cutout.lazyDialogHelper.value
        assertTrue(popup.popupWindow!!.isShowing)
        popup.binding.red.performClick()
        assertFalse(popup.popupWindow!!.isShowing)
        idle { cutout.surfaceCallback2.drawable.solidColor == Color.RED }
        cutout.operationRightBinding.bgColorBt.performClick()
        assertEquals(ContextUtils.dpToPx(28), popup.binding.red.layoutParams.width)
        popup.binding.mosaic.performClick()
        idle { cutout.surfaceCallback2.drawable.solidColor == null }
        assertEquals(BgColor.MOSAIC, cutout.viewModel.brushFlow.value.currentBgColor)
    }

    /**
     * The page of a video layer whose cutout, with a mask on [maskFrame], was saved before (handed to the
     * editor as the page's Save hands back its result), and that cutout.
     */
    private fun cutoutOfStoredVideo(maskFrame: Int): Pair<CutoutFragment, CutoutInfo> {
        editor = EditorWithVideo.open()
        val video = EditorWithVideo.video(editor)!!
        val saved = CutoutInfo(video.guid, listOf(MaskInfo(maskFrame, "stored/result_mask.png", "stored/result_composed.png")), CutoutResult())
        val compositionId = editor.editorViewModel.getCurrentComposition()!!.guid
        runBlocking { editor.editorViewModel.saveCutoutRecord(CutoutRecord(compositionId, video.guid, null, saved)) }
        idle { (EditorWithVideo.video(editor)!!.content as VideoContent).cutoutInfo == saved }
        // A tap on the layer selects it as it now is.
        editor.editorViewModel.selectLayer(video.guid)
        idle { (editor.editorViewModel.currentLayer?.content as? VideoContent)?.cutoutInfo == saved }
        return cutoutOfSelectedLayer() to saved
    }

    /**
     * Reset all on a video layer whose cutout was saved before (handed to the editor as the page's Save hands
     * back its result), with a mask on a later frame: the page opens on the first frame, which has none, so
     * the area toggle and reset current stay shut. Reset all, once its dialog is confirmed, takes the mask
     * away, and undo brings it back (a step that needs no SDK); reset again, Save hands the layer back to
     * the editor with no cutout.
     */
    @Test
    fun resetAllTakesAStoredMaskAwayAndSaveClearsTheLayersCutout() {
        val (cutout, _) = cutoutOfStoredVideo(5)
        val activity = cutout.requireActivity()
        cutout.binding.guideView.performClick()
        idle { cutout.binding.resetAllBt.isEnabled }
        assertFalse(cutout.binding.resetCurrentBt.isEnabled || cutout.operationRightBinding.areaVisibleBt.isEnabled)

        cutout.binding.resetAllBt.performClick()
        (ShadowDialog.getLatestDialog() as DoubleButtonDialog).binding.confirmBt.performClick()
        idle { cutout.viewModel.masks.value.isEmpty() && !cutout.binding.resetAllBt.isEnabled }
        cutout.operationLeftBinding.undoBt.performClick()
        idle { cutout.viewModel.masks.value.keys == setOf(5) && cutout.binding.resetAllBt.isEnabled }

        cutout.binding.resetAllBt.performClick()
        (ShadowDialog.getLatestDialog() as DoubleButtonDialog).binding.confirmBt.performClick()
        idle { cutout.viewModel.masks.value.isEmpty() }
        cutout.binding.confirmBt.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag(CutoutFragment.TAG) == null }
        idle { (EditorWithVideo.video(editor)!!.content as VideoContent).cutoutInfo == null }
    }

    /**
     * The frame buttons on a video layer whose saved cutout has its mask on frame 1, each tapped on a frame
     * that shows no mask (scrubbed to, as the page's track sets it): the button to the previous frame asks
     * first (that frame has a mask), and on confirm runs its step, which has no mask of this frame to track
     * and ends: matting over, its loading dialog gone. Likewise the button to the next frame, back on frame
     * 0. Nothing changed, so undo has nothing to take back, and Save hands the layer back as it was.
     */
    @Test
    fun frameButtonsEndTheirStepAndThePageGoesOn() {
        val (cutout, saved) = cutoutOfStoredVideo(1)
        val activity = cutout.requireActivity()
        val model = cutout.viewModel
        cutout.binding.guideView.performClick()
        // The page's track knows its frames once the player is set up.
        idle { model.settings.totalFrames > 0 }
        for ((frame, button) in listOf(2 to cutout.binding.forwardFrame, 0 to cutout.binding.backwardFrame)) {
            model.seekTo(frame)
            idle { button.isEnabled }
            button.performClick()
            (ShadowDialog.getLatestDialog() as DoubleButtonDialog).binding.confirmBt.performClick()
            idle { !model.brushState.value.inMatting }
            assertFalse(cutout.trackDialogHelper!!.isShowing)
            assertEquals(frame, model.getCurrentFrame())
        }
        cutout.operationLeftBinding.undoBt.performClick()
        idle { true }
        assertEquals(setOf(1), model.masks.value.keys)
        cutout.binding.confirmBt.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag(CutoutFragment.TAG) == null }
        assertEquals(saved, (EditorWithVideo.video(editor)!!.content as VideoContent).cutoutInfo)
    }
}
