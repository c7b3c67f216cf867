package callback

import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.home.HomeFragment
import app.project.state.CompleteProjectUiState

/**
 * The import setting dialog's confirm on the home page (kind 3): the loaded template project of
 * [state] opens for resource replacement, as it does when the dialog is switched off.
 */
class ImportDialogCallback(
    kind: Int,
    private val fragment: HomeFragment,
    private val state: CompleteProjectUiState,
    flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        fragment.openFragment(ResourceReplaceFragment.newInstance(state.project.id), "resource_replace")
    }
}
