package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import androidx.fragment.app.Fragment
import app.network.TestNetwork
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The editor of a project that a test makes, opened from Home's project list as a user does; [end] undoes what it set. */
object EditorSession {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    val graph: SingletonComponentImpl
        get() = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl

    /** Makes a project named [name] through the program's repository and opens it in the editor; media access is given. */
    fun open(name: String): EditorFragment {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        shadowOf(app).grantPermissions(*mediaPermissions)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val config = ProjectConfig(
            id = "", name = name, nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var projects: NativeProjectsFragment? = null
        idle {
            projects = fragmentsOf(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (projects?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && projects?.binding?.projectList?.adapter is ProjectListAdapter
        }
        val rows = projects!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.projectLoaded.value != null }
        return editor
    }

    /** Undoes what [open] set: media access, the guide flag, the pop-up store's edits. */
    fun end() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    private fun fragmentsOf(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + fragmentsOf(it) }

    /** Runs the main looper until [done], for at most a minute (Home's test runs' wait). */
    fun idle(done: () -> Boolean) = ai.cyvevia.video.home.idle(done)
}
