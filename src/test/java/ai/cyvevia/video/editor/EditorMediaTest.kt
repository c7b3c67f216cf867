package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's media, in an editor opened from Home on a project that the test makes: a photo
 * added from the album and music from the resource picker, and a photo layer's media
 * replaced. The album's answer is the album's own: its picker helper prepares a photo that
 * ffmpeg made, returned under "medias".
 */
@RunWith(RobolectricTestRunner::class)
class EditorMediaTest {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    @After
    fun freshInstallAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /**
     * The function list's media opens the album; the album's pick of a photo, prepared by the
     * album's own picker helper, comes back to the editor as a photo layer.
     */
    @Test
    fun aPhotoPickedInTheAlbumBecomesAPhotoLayer() {
        assertEquals(1, rootLayers(editorWithAPickedPhoto()).count { it.type == LayerType.PHOTO })
    }

    /** The album's photo, added as a new layer, is one history step: the play bar's undo takes it out again. */
    @Test
    fun undoTakesBackThePhotoLayerPickedInTheAlbum() {
        val editor = editorWithAPickedPhoto()
        idleUntil { editor.editorViewModel.undoRedoState.value.enableUndo }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).none { it.type == LayerType.PHOTO } }
    }

    /** The save button writes the draft's cover from its photo layer, and the project keeps it. */
    @Test
    fun saveWritesTheCoverOfTheProjectFromItsPhotoLayer() {
        val editor = editorWithAPickedPhoto()
        editor.binding.btnSave.performClick()
        val project = editor.editorViewModel.projectManageRepository.projectConfigState().state
        idleUntil { !project.value.cover.isNullOrEmpty() }
        val cover = File(project.value.cover!!)
        assertEquals("${editor.editorViewModel.projectId}_cover.jpg", cover.name)
        assertTrue(cover.length() > 0)
    }

    /** The layer tools' replace on a photo layer opens the album, and the picked photo becomes the layer's content. */
    @Test
    fun replaceSwapsAPhotoLayersContentForThePickedPhoto() {
        val editor = editorWithAPickedPhoto()
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
        replaceWithABluePhoto(editor, photo)
    }

    /**
     * A replace is one history step: the play bar's undo gives the photo layer its old photo
     * back, and the project that Home's list opens again after the editor's exit holds the old photo.
     */
    @Test
    fun undoOfAReplaceGivesThePhotoLayerItsOldPhotoBack() {
        val editor = editorWithAPickedPhoto()
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
        replaceWithABluePhoto(editor, photo)
        // The new content is in before the replace's record is in the history: give it a second to land there.
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).firstOrNull { it.guid == photo.guid }?.content == photo.content }
        val reopened = reopenFromHome(editor)
        idleUntil { rootLayers(reopened).any { it.guid == photo.guid } }
        assertEquals((photo.content as PhotoContent).path, (rootLayers(reopened).single { it.guid == photo.guid }.content as PhotoContent).path)
    }

    /**
     * The layer tools' audio separation of a video (ResolveClipUseCase's audio layer, the video silenced) is one
     * history step: the play bar's undo takes the audio layer out and gives the video its sound back, in the project that
     * Home's list opens again too.
     */
    @Test
    fun undoOfAnAudioSeparationGivesTheVideoItsSoundBack() {
        val editor = EditorWithVideo.open()
        val video = EditorWithVideo.video(editor)!!
        val volume = (video.content as VideoContent).audioInfo.volume
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SEPARATION_AUDIO)
        idleUntil { rootLayers(editor).any { it.type == LayerType.AUDIO } && (EditorWithVideo.video(editor)!!.content as VideoContent).audioInfo.volume == 0 }
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).none { it.type == LayerType.AUDIO } && (EditorWithVideo.video(editor)!!.content as VideoContent).audioInfo.volume == volume }
        val reopened = reopenFromHome(editor)
        idleUntil { EditorWithVideo.video(reopened) != null }
        assertEquals(volume, (EditorWithVideo.video(reopened)!!.content as VideoContent).audioInfo.volume)
        assertTrue(rootLayers(reopened).none { it.type == LayerType.AUDIO })
    }

    /**
     * The function list's music opens the resource picker for audio; its own answer (a tone that ffmpeg made,
     * picked in the system's document picker and prepared by the picker) is an audio layer of the project.
     */
    @Test
    fun anAudioFilePickedFromTheMusicEntryBecomesAnAudioLayer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome("Music")
        val activity = editor.requireActivity()
        tapFunction(editor, FunctionType.MUSIC)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ResourcePickerActivity::class.java.name, started.intent.component!!.className)
        // The resource picker, started with the editor's intent, opens the system's document picker at once.
        val picker = Robolectric.buildActivity(ResourcePickerActivity::class.java, started.intent).setup().get()
        idleUntil { shadowOf(picker).peekNextStartedActivityForResult() != null }
        val documents = shadowOf(picker).nextStartedActivityForResult
        val tone = File(app.cacheDir, "music.wav")
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", tone.path)
            .redirectErrorStream(true).start()
        assertTrue(ffmpeg.waitFor(30, TimeUnit.SECONDS) && ffmpeg.exitValue() == 0)
        shadowOf(picker).receiveResult(documents.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(tone)))
        idleUntil { picker.isFinishing }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idleUntil { rootLayers(editor).count { it.type == LayerType.AUDIO } == 1 }
    }

    /**
     * The way media comes in: the editor opened from Home, the function list's media, and the album's pick of a
     * red photo, which becomes a photo layer.
     */
    private fun editorWithAPickedPhoto(): EditorFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome()
        tapFunction(editor, FunctionType.MEDIA)
        pickInAlbum(editor, "red")
        idleUntil { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        return editor
    }

    /** The layer tools' replace on the selected [photo] and the album's pick of a blue photo, which becomes the layer's content. */
    private fun replaceWithABluePhoto(editor: EditorFragment, photo: Layer2) {
        val model = editor.editorViewModel
        model.selectLayer(photo.guid)
        idleUntil { model.currentLayer?.guid == photo.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.REPLACE)
        pickInAlbum(editor, "blue")
        idleUntil { rootLayers(editor).first { it.guid == photo.guid }.content != photo.content }
    }

    /**
     * Answers the album that the editor started as the album does: a [colour] photo, prepared by the
     * album's picker helper, returned under "medias" on the album's own intent.
     */
    private fun pickInAlbum(editor: EditorFragment, colour: String) =
        answerAlbum(editor.requireActivity(), colour, editor.editorViewModel.projectId)
}
