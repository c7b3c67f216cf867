package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.answerAlbum
import ai.cyvevia.video.editor.idleUntil as idle
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.reopenFromHome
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
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.cutout.record.CutoutRecord
import app.cyvevia.action.DoubleButtonDialog
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.google.firebase.crashlytics.internal.common.A
import composer.MaskComposer
import java.nio.ByteBuffer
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * The cutout of a photo layer, opened from the layer tools of an editor that Home opened on a
 * project the test makes. The AI SDK has no licence here: its salient matting refuses, and the
 * cutout ends as its code ends it then (no mask, matting over, nothing to save).
 */
@RunWith(RobolectricTestRunner::class)
// The mask's pixels are drawn in native graphics (legacy bitmaps scaled through a matrix hold none); a full run
// gives this class a fork of its own (pom.xml).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /**
     * Drags a finger to the right across the middle of the picture from [across] of its width and waits for
     * the stroke's file [maskName] and the matting's end; [atCommit] looks at the page when the mask view hands
     * on the stroke that it has just merged into its mask, with the x of the stroke's middle.
     */
    private fun drawStroke(cutout: CutoutFragment, maskName: String, across: Float = 0.5f, atCommit: ((Float) -> Unit)? = null) {
        val maskView = cutout.mattingMaskView
        idle { maskView.width > 0 && maskView.height > 0 }
        val x = pictureX(cutout, across)
        val y = maskView.height / 2f
        val step = ViewConfiguration.get(maskView.context).scaledTouchSlop * 2f
        val (paint, erase) = maskView.onPaintFinished to maskView.onEraseFinished
        var committed = atCommit == null
        if (atCommit != null) {
            maskView.onPaintFinished = { atCommit(x + step * 2); committed = true; paint?.invoke() }
            maskView.onEraseFinished = { atCommit(x + step * 2); committed = true; erase?.invoke() }
        }
        val now = SystemClock.uptimeMillis()
        maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..4) maskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0))
        maskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + step * 4, y, 0))
        maskView.onPaintFinished = paint
        maskView.onEraseFinished = erase
        assertTrue(committed)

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

    /** The eraser on a picture with no mask takes nothing away and adds none: only its live stroke shows (at 60 %). */
    @Test
    fun eraserOnNoMaskAddsNoMask() {
        val cutout = openCutout()
        cutout.binding.guideView.performClick()
        cutout.binding.eraserView.performClick()
        drawStroke(cutout, CutoutViewModel.BACK_MASK_NAME) { x ->
            assertEquals((0.6f * 255).toInt(), maskAlpha(cutout, x))
        }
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

    /** The view's x of [across] of the picture's width, as the mask view centres the picture. */
    private fun pictureX(cutout: CutoutFragment, across: Float): Float {
        val picture = cutout.playerBinding.imgContent
        val width = cutout.viewModel.fitSizeToVideo(picture.width, picture.height).width
        return (cutout.mattingMaskView.width - width) / 2f + width * across
    }

    /** The alpha that the mask view draws at [x], [down] px below the picture's middle. */
    private fun maskAlpha(cutout: CutoutFragment, x: Float, down: Int = 0): Int {
        val view = cutout.mattingMaskView
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(drawn))
        return Color.alpha(drawn.getPixel(x.toInt(), view.height / 2 + down))
    }

    /**
     * Opens the cutout of a photo layer whose cutout was saved before: its mask, the left half of the
     * picture, written as the matting writes a result (the mask file and the composed picture).
     */
    private fun openStoredCutout(): CutoutFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        editor = openEditorFromHome()
        tapFunction(editor, FunctionType.MEDIA)
        answerAlbum(editor.requireActivity(), "green", editor.editorViewModel.projectId)
        idle { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
        val content = photo.content as PhotoContent
        val folder = CutoutViewModel.cutoutDir + listOf(editor.editorViewModel.projectId, photo.guid, content.resourceId)
            .joinToString("/", postfix = "/") + "mask/0/stored/"
        val picture = BitmapFactory.decodeFile(File(app.cacheDir, "green.png").path)
        val (w, h) = picture.width to picture.height
        val frame = ByteBuffer.allocate(w * h * 4).also { picture.copyPixelsToBuffer(it) }.array()
        val mask = ByteArray(w * h) { if (it % w < w / 2) -1 else 0 }
        MaskComposer.saveComposedPng(frame, mask, w, h, File(folder), false)
        val maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            isPremultiplied = false
            copyPixelsFromBuffer(ByteBuffer.wrap(A.m(w, h, mask)))
        }
        CutoutViewModel.saveBitmap(folder + CutoutViewModel.RESULT_MASK_NAME, maskBitmap)
        val saved = CutoutInfo(photo.guid, listOf(MaskInfo(0, "stored/result_mask.png", "stored/result_composed.png")), CutoutResult())
        val compositionId = editor.editorViewModel.getCurrentComposition()!!.guid
        runBlocking { editor.editorViewModel.saveCutoutRecord(CutoutRecord(compositionId, photo.guid, null, saved)) }
        editor.editorViewModel.selectLayer(photo.guid)
        idle { (editor.editorViewModel.currentLayer?.content as? PhotoContent)?.cutoutInfo == saved }
        val cutout = cutoutOfSelectedLayer()
        cutout.binding.guideView.performClick()
        return cutout
    }

    /**
     * The stored mask shows over its half of the picture. The area toggle hides it, and a pen stroke then
     * draws the stroke alone; shown again, the stroke is merged into the mask, and the eraser takes the
     * mask away under its stroke. The refused matting keeps no edit: the stored mask is shown again.
     */
    @Test
    fun storedMaskLoadsAndTheBrushEditsItUntilTheMattingRefuses() {
        val cutout = openStoredCutout()
        idle { maskAlpha(cutout, pictureX(cutout, 0.25f)) > 0 }
        val (left, right) = pictureX(cutout, 0.25f) to pictureX(cutout, 0.75f)
        assertEquals(0, maskAlpha(cutout, right))

        // As the finger lifts, the view still draws its live stroke (the pen's at half alpha, the eraser's at 60 %)
        // over the mask that the stroke was merged into: more alpha than the stroke's own shows mask under it.
        val (pen, eraser) = (0.5f * 255).toInt() to (0.6f * 255).toInt()
        // The area hidden, the pen draws on no mask: its stroke alone, which the refused matting clears.
        cutout.operationRightBinding.areaVisibleBt.performClick()
        idle { maskAlpha(cutout, left) == 0 }
        var stroke = 0f
        drawStroke(cutout, CutoutViewModel.FORE_MASK_NAME, 0.1f) { x ->
            stroke = x
            assertTrue(maskAlpha(cutout, x) > pen)
            assertEquals(0, maskAlpha(cutout, x, down = 10))
        }
        assertEquals(0, maskAlpha(cutout, stroke))

        // Shown again, the pen adds to the stored mask and the eraser takes it away under its stroke;
        // the refused matting shows the stored mask again.
        cutout.operationRightBinding.areaVisibleBt.performClick()
        idle { maskAlpha(cutout, left) > 0 }
        drawStroke(cutout, CutoutViewModel.FORE_MASK_NAME, 0.55f) { x ->
            stroke = x
            assertTrue(maskAlpha(cutout, x) > pen && maskAlpha(cutout, left) > 0)
            assertEquals(0, maskAlpha(cutout, x, down = 10))
        }
        assertEquals(0, maskAlpha(cutout, stroke))
        cutout.binding.eraserView.performClick()
        drawStroke(cutout, CutoutViewModel.BACK_MASK_NAME, 0.1f) { x ->
            stroke = x
            assertEquals(eraser, maskAlpha(cutout, x))
            assertTrue(maskAlpha(cutout, x, down = 10) > 0)
        }
        assertTrue(maskAlpha(cutout, stroke) > 0)
        assertFalse(cutout.viewModel.historyManager.canUndo.value)
    }

    /**
     * Reset current takes the stored mask off the picture; undo brings it back and redo takes it away
     * again. Save then stores the layer without its cutout, in the project that Home opens again.
     */
    @Test
    fun resetCurrentUndoRedoOnAStoredMaskAndSaveStoresTheLayer() {
        val cutout = openStoredCutout()
        val activity = cutout.requireActivity()
        idle { maskAlpha(cutout, pictureX(cutout, 0.25f)) > 0 && cutout.binding.resetCurrentBt.isEnabled }
        val left = pictureX(cutout, 0.25f)
        cutout.binding.resetCurrentBt.performClick()
        idle { maskAlpha(cutout, left) == 0 && cutout.viewModel.masks.value.isEmpty() }
        cutout.operationLeftBinding.undoBt.performClick()
        idle { maskAlpha(cutout, left) > 0 && cutout.viewModel.masks.value.keys == setOf(0) }
        cutout.operationLeftBinding.redoBt.performClick()
        idle { maskAlpha(cutout, left) == 0 && cutout.viewModel.masks.value.isEmpty() }

        cutout.binding.confirmBt.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag(CutoutFragment.TAG) == null }
        idle { (rootLayers(editor).first { it.type == LayerType.PHOTO }.content as PhotoContent).cutoutInfo == null }
        editor = reopenFromHome(editor)
        assertEquals(null, (rootLayers(editor).first { it.type == LayerType.PHOTO }.content as PhotoContent).cutoutInfo)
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
