/*
 * Runs at fragment startup: it returns at once if the fragment has no activity, otherwise it wires
 * the fragment to that activity and starts a project save.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FragmentStartupLambda(
    private val fragment: EditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(
        coroutineScope: CoroutineScope,
    ) {
        val activity = fragment.activity ?: return

        fragment.setupWithActivity(activity)

        val viewModel: EditorViewModel = fragment.getEditorViewModel()

        // The save runs in viewModelScope rather than the passed coroutineScope, so it lives as
        // long as the view model.
        viewModel.viewModelScope.launch(block = ProjectSaveLambda(null, viewModel))
    }
}
