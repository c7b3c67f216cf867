package ai.cyvevia.video.home

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.timeline2.TemplateProject
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.launch

/**
 * The editor's entries of the home pages, as intents: a new project, or a project to open. The
 * editor is a page of MainActivity, so the home pages carry these intents out themselves
 * ([handle]): a new project opens the project setup page, a project is loaded and opened as the
 * local list does it (LoadProjectCoroutine).
 */
object HomeEditActivity {
    private const val ACTION_NEW_PROJECT = "ai.cyvevia.video.home.NEW_PROJECT"
    private const val ACTION_OPEN_PROJECT = "ai.cyvevia.video.home.OPEN_PROJECT"

    fun createNewProjectIntent(context: Context): Intent = Intent(ACTION_NEW_PROJECT).setPackage(context.packageName)

    /** Without a project the intent opens nothing. */
    fun openProjectIntent(context: Context, project: Project?): Intent = Intent(ACTION_OPEN_PROJECT)
        .setPackage(context.packageName).putExtra("project_id", project?.id)
        .putExtra("project_type", (if (project is TemplateProject) ProjectType.TEMPLATE else ProjectType.NATIVE).name)

    /** Carries out [intent] on the home page that holds [fragment]; false when it is no entry of the editor. */
    fun handle(fragment: Fragment, intent: Intent): Boolean {
        val home = fragment.parentFragment as? HomeFragment
        when (intent.action) {
            ACTION_NEW_PROJECT -> home?.let { HomeDialogLauncher(it, 0).invoke() }
            ACTION_OPEN_PROJECT -> {
                val projectId = intent.getStringExtra("project_id") ?: return true
                val projectType = ProjectType.valueOf(intent.getStringExtra("project_type")!!)
                home?.viewModel?.let { it.viewModelScope.launch { LoadProjectCoroutine(it, projectId, projectType).invoke() } }
            }
            else -> return false
        }
        return true
    }
}

/** The home page's destinations, as tab numbers of its pager. */
object HomeFragmentDirections {
    /** The draft box is the local projects tab. */
    fun actionHomeFragmentToDraftBoxPage(): Int = 0
}

/** Moves the home page that holds [fragment] to the tab of the given number. */
class HomeNavController(private val fragment: Fragment) {
    fun navigate(tabNumber: Int) {
        val home = fragment.parentFragment as? HomeFragment ?: return
        home.binding.viewPager.currentItem = home.tabs.indexOfFirst { it.number == tabNumber }
    }
}

/** The navigation of a page inside the home page: between the home page's tabs. */
fun Fragment.findNavController(): HomeNavController = HomeNavController(this)
