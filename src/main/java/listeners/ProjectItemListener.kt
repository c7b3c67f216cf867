package listeners

import ai.cyvevia.video.editor.EditorActionLambda2
import ai.cyvevia.video.home.DialogDismissListener
import ai.cyvevia.video.home.LoadProjectCoroutine
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.model.ProjectItemContract
import ai.cyvevia.video.home.widget.project.ProjectListActionListener
import ai.cyvevia.video.home.widget.project.ProjectListItemListener
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import androidx.lifecycle.viewModelScope
import app.project.rename.ProjectOption
import app.project.rename.ProjectOptionC
import app.project.rename.ProjectOptionD
import app.project.state.ProjectOverview
import kotlinx.coroutines.launch

/**
 * The local project list's row actions. A tap loads the project (the home screen then opens the
 * editor); the options button opens the option menu (share, delete) for that project.
 */
class ProjectItemListener(private val fragment: NativeProjectsFragment) :
    ProjectListItemListener, ProjectListActionListener {

    override fun onItemClick(item: ProjectItemContract) {
        val project = item as ProjectOverview
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            LoadProjectCoroutine(viewModel, project.id, project.projectType).invoke()
        }
    }

    override fun onOptionsClick(item: ProjectItemContract) {
        val dialog = ProjectListOptionDialog(fragment.requireContext(), listOf(ProjectOptionC, ProjectOptionD))
        dialog.optionListener = this
        dialog.setOnDismissListener(DialogDismissListener(fragment, 1))
        // The project is attached before show(), so it is already set when the menu appears.
        dialog.project = item
        fragment.optionDialog = dialog
        dialog.show()
    }

    /** Share uploads the local project and offers it in the share dialog; delete removes it. */
    override fun onProjectActionClick(action: ProjectOption, contract: ProjectItemContract) {
        val project = contract as ProjectOverview
        when (action) {
            ProjectOptionC -> {
                fragment.optionDialog?.dismiss()
                fragment.viewModel.share(project.id, project.projectType, ProjectSharePageType.SHARE_NATIVE)
            }
            ProjectOptionD -> EditorActionLambda2(project, fragment, fragment.requireContext(), 1).invoke()
            else -> Unit
        }
    }
}
