/*
 * Loads a cloud template project for the main screen through a Hilt-injected repository and hands
 * back the repository's Result unchanged.
 */
package ai.cyvevia.video.main

import androidx.lifecycle.ViewModel

import app.timeline2.TemplateProject

import com.renbenix.cyvevia.model.domain.ProjectOriginType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import us.renbenix.cyvevia.repository.CloudProjectRepository

@HiltViewModel
class MainViewModel @Inject constructor(
    val offlineFirstCloudProjectRepository: CloudProjectRepository,
) : ViewModel() {

    suspend fun fetchProject(
        id: String,
        originType: ProjectOriginType,
        sourceId: String
    ): Result<TemplateProject> {
        // The repository call runs on the IO dispatcher, so fetchProject can be called from the
        // main thread.
        return withContext(Dispatchers.IO) {
            offlineFirstCloudProjectRepository.getCloudProject(
                id, originType, sourceId
            )
        }
    }
}
