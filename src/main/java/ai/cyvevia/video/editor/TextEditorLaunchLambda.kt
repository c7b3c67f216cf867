/*
 * Ignores the given scope and has text editing await or start with a finish action bound to the
 * view model.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

class TextEditorLaunchLambda(val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.textEditingUseCase.awaitOrStart(FinishEditingAction(viewModel))
    }
}
