package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.App
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor of a project that a test makes, opened from Home's project list through the editor
 * tests' [openEditorFromHome], with media access given; [end] undoes what it set.
 */
object EditorSession {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    val graph: SingletonComponentImpl
        get() = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl

    /** Opens a new project named [name] in the editor, once the editor has loaded it. */
    fun open(name: String): EditorFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome(name)
        idle { editor.editorViewModel.projectLoaded.value != null }
        return editor
    }

    /** Undoes what [open] set: media access, the guide flag, the pop-up store's edits. */
    fun end() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** Runs the main looper until [done], for at most a minute (the editor tests' wait). */
    fun idle(done: () -> Boolean) = idleUntil(done)
}
