/*
 * Observes the project with the given id through MappedFlow and collects only the latest state:
 * any state other than Loaded shows loading, and a Loaded project is only read.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

internal class ProjectFlowCoroutine(
    private val viewModel: EditorViewModel,
    private val projectId: String,
) {
    suspend fun run() {
        val flow = viewModel.projectEditingRepository.observeProject(projectId)
        val mapped = MappedFlow(flow, 17)
        mapped.collectLatest { projectState ->
            when (projectState) {
                is ProjectState.Loaded -> projectState.project
                else -> viewModel.showLoading()
            }
        }
    }
}
