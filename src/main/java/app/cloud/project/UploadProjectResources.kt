/*
 * Uploads the files that a newly created cloud project still needs. It walks the upload tokens in
 * the server response in order and matches each one to a resource by eTag. A resource with a
 * usable local file is sent from disk; otherwise it is fetched through the use case's repository
 * first. Progress is reported for each uploaded token, and cancellation passes through while other
 * errors become ResourceUploadFailedException.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.usecase.exception.ResourceUploadFailedException
import ai.cyvevia.video.uploader.FileUploader
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectResponse
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File

internal class UploadProjectResources(
    private val response: CreateCloudProjectResponse,
    private val resources: List<CloudResourcesBean>,
    private val service: CloudProjectShareUseCase,
    private val config: ShareProjectConfig,
    private val uploader: FileUploader,
    private val onProgress: suspend (Int) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        response.uploadToken.forEachIndexed { index, token ->
            scope.ensureActive()
            if (token.uploaded) {
                return@forEachIndexed
            }

            // A token with no resource of the same eTag is skipped without an error or a progress
            // report.
            val resource = resources.firstOrNull { it.eTag == token.etag } ?: return@forEachIndexed

            try {
                val filePath = resource.localFile
                if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
                    // No usable local copy, fetch the resource from the cloud project first
                    val media = service.cloudProjectRepository.findCloudResource(
                        config.projectId,
                        token.etag
                    ).getOrElse {
                        throw ResourceUploadFailedException("fetch resource to upload failed")
                    }
                    uploader.uploadFile(token.key, token.token, media.path!!)
                } else {
                    uploader.uploadFile(token.key, token.token, filePath)
                }
                // The reported value is the token's zero-based index, not a count, and skipped
                // tokens report nothing. With three tokens where the first was already uploaded,
                // the callback sees 1 and then 2.
                onProgress.invoke(index)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Every other failure, including the fetch failure above, surfaces as
                // ResourceUploadFailedException carrying only the message.
                throw ResourceUploadFailedException(exception.message ?: "upload file failed")
            }
        }
    }
}
