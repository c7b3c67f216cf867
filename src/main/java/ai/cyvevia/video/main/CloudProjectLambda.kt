/*
 * Creates a cloud project through the view model's offline-first repository, always passing true
 * as the last argument.
 */
package ai.cyvevia.video.main

import com.renbenix.cyvevia.model.domain.ProjectOriginType

internal suspend fun MainViewModel.createCloudProject(
    projectUuid: String,
    originType: ProjectOriginType,
    fileNameOrAlbumId: String
) = offlineFirstCloudProjectRepository.createProject(projectUuid, originType, fileNameOrAlbumId, true)
