/*
 * Saves a new resolution for this view model's project through the project repository.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.Resolution

public suspend fun EditorViewModel.setProjectResolution(resolution: Resolution) {
   val projectId = projectId
   projectManageRepository.updateProjectResolutionAsync(projectId, resolution)
}
