/*
 * Loads the template project and then the native project through the repository. It publishes the
 * native project, together with the template's juice amount, as the new replace target state.
 */
package ai.cyvevia.video.album

import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.replace.LoadProjectProgressUiState
import app.timeline2.TemplateProject

class ResourceReplaceLoader constructor(
    private val viewModel: ResourceReplaceViewModel,
    private val nativeProjectId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.projectManageRepository
        val template = repository.createProjectByType(viewModel.projectId, ProjectType.TEMPLATE) as? TemplateProject
        val type = ProjectType.NATIVE
        val project = repository.createProjectByType(nativeProjectId, type)
        // If the template load does not yield a TemplateProject, the amount defaults to 0.
        viewModel.replaceTarget.update { LoadProjectProgressUiState(project, template?.juiceAmount ?: 0) }
    }
}
