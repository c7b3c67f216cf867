package ai.cyvevia.video.editor

private suspend fun EditorViewModel.saveProjectStage() {
  // Stores integer 0 against the current project id.
  projectManageRepository.updateProjectInt(projectId(), 0)
}
