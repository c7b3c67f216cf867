/*
 * Applies a preview level. It stores the level's value for the project, then resizes the project
 * so the second width and height pair is the configured resolution scaled by that value.
 */
package ai.cyvevia.video.editor

    class PreviewLevelApplier constructor(private val viewModel: EditorViewModel,
                                                  private val level: PreviewLevel){
        suspend fun invoke() {
            val configFlow = viewModel.projectConfigFlow
            val projectId = this@PreviewLevelApplier.viewModel.projectId

            this@PreviewLevelApplier.viewModel.projectManageRepository.updateProjectFloat(projectId,level.value)

            // Read the configuration again after the repository update
            val resolutionWidth = configFlow.value.resolutionWidth
            val resolutionHeight = configFlow.value.resolutionHeight
            // Example: a 1920x1080 resolution with a level value of 0.5 gives 960x540, and toInt
            // drops any fraction.
            this@PreviewLevelApplier.viewModel.updateProjectSize(
                resolutionWidth, resolutionHeight,
                (resolutionWidth * level.value).toInt(), (resolutionHeight * level.value).toInt()
            )
        }
    }
