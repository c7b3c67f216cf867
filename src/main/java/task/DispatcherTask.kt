package task

import ai.cyvevia.video.uploader.VideoUpload
import ai.video.cyvevia.api.ops.data.RequireTokenInfo
import ai.video.cyvevia.api.ops.data.UploadFileType
import api.ApiHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Uploads files to the cloud storage on [dispatcher] (the share use case's cover upload; the graph
 * makes it with the IO dispatcher and kind 26).
 */
class DispatcherTask(val dispatcher: CoroutineDispatcher, val kind: Int) {

    /**
     * Puts [filePath] into the storage under [etag] and returns its URL: the upload token for that
     * name and [type] is asked of the ops service, the storage key is the token's prefix joined
     * with [etag] ("p" and "e" give "p/e"), and the URL is the token's base URL joined with the key.
     * A failed token request or upload is thrown.
     */
    suspend fun upload(filePath: String, etag: String, type: UploadFileType): String = withContext(dispatcher) {
        val token = ApiHolder.opsApi.getUploadToken(RequireTokenInfo(etag, type.type))
        val key = "${token.prefix}/$etag"
        VideoUpload().uploadFile(key, token.token, filePath)
        "${token.url}/$key"
    }
}
