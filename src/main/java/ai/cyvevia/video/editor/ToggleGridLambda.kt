/*
 * Flips grid visibility: it reads the current project config and stores the negated isShowGrid
 * value for the same project id through the project manage repository.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.main.usecase.ProjectManageUseCase
import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlinx.coroutines.CoroutineScope

class ToggleGridLambda(private val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val projectConfig: ProjectConfig = viewModel.projectConfig.value
        viewModel
            .projectManageRepository.updateShowGrid(projectConfig.id, !projectConfig.isShowGrid)
    }
}
