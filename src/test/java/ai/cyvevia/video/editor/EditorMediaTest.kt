package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import com.renbenix.cyvevia.model.domain.LayerType
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's media, in an editor opened from Home on a project that the test makes: a photo
 * added from the album (J51), and a photo layer's media replaced (J52). The album's answer is the
 * album's own: its picker helper prepares a photo that ffmpeg made, returned under "medias".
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
     * J51: the function list's media opens the album; the album's pick of a photo, prepared by the
     * album's own picker helper, comes back to the editor as a photo layer.
     */
    @Test
    fun aPhotoPickedInTheAlbumBecomesAPhotoLayer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome()
        tapFunction(editor, FunctionType.MEDIA)
        pickInAlbum(editor, "red")
        idleUntil { rootLayers(editor).any { it.type == LayerType.PHOTO } }
    }

    /** J52: the layer tools' replace on a photo layer opens the album, and the picked photo becomes the layer's content. */
    @Test
    fun replaceSwapsAPhotoLayersContentForThePickedPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        tapFunction(editor, FunctionType.MEDIA)
        pickInAlbum(editor, "red")
        idleUntil { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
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
