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
import app.project.rename.ProjectOptionShare
import app.project.rename.ProjectOptionDelete
import app.project.rename.ProjectOptionCopy
import app.project.rename.ProjectOptionRename
import app.project.rename.ProjectOptionUpload
import ai.cyvevia.video.home.SharePreparationLambda
import ai.cyvevia.video.home.widget.project.ProjectRenameDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import Y0.MultiTypeHandler
import app.project.state.ProjectOverview
import kotlinx.coroutines.launch

/**
 * The local project list's row actions. A tap loads the project (the home screen then opens the
 * editor); the options button opens the option menu (rename, duplicate, share, upload, delete)
 * for that project.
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
        val dialog = ProjectListOptionDialog(fragment.requireContext(), listOf(ProjectOptionRename, ProjectOptionCopy, ProjectOptionShare, ProjectOptionUpload, ProjectOptionDelete))
        dialog.optionListener = this
        dialog.setOnDismissListener(DialogDismissListener(fragment, 1))
        // The project is attached before show(), so it is already set when the menu appears.
        dialog.project = item
        fragment.optionDialog = dialog
        dialog.show()
    }

    /**
     * Rename asks for the new name (MultiTypeHandler renames it); duplicate copies it; share and
     * upload pass the login check and the ownership check first (SharePreparationLambda), then
     * offer it in the share dialog; delete removes it.
     */
    override fun onProjectActionClick(action: ProjectOption, contract: ProjectItemContract) {
        val project = contract as ProjectOverview
        when (action) {
            ProjectOptionRename -> {
                val dialog = ProjectRenameDialogFragment()
                dialog.arguments = bundleOf("p_id" to project.id, "p_name" to project.name)
                dialog.renameListener = MultiTypeHandler(0, fragment, project)
                dialog.show(fragment.childFragmentManager, "rename")
            }
            ProjectOptionCopy -> {
                fragment.optionDialog?.dismiss()
                fragment.viewModel.copyProject(project)
            }
            ProjectOptionShare, ProjectOptionUpload -> {
                fragment.optionDialog?.dismiss()
                val pageType = if (action == ProjectOptionShare) ProjectSharePageType.SHARE_NATIVE else ProjectSharePageType.UPLOAD_ONLY
                fragment.viewLifecycleOwner.lifecycleScope.launch { SharePreparationLambda(fragment, project, pageType).invoke() }
            }
            ProjectOptionDelete -> EditorActionLambda2(project, fragment, fragment.requireContext(), 1).invoke()
            else -> Unit
        }
    }
}
