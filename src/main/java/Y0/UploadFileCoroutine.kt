package Y0

import ai.cyvevia.video.uploader.UploadCallbackAdapter
import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.ops.data.RequireTokenInfo
import ai.video.cyvevia.api.ops.data.UploadFileType
import app.vip.subscribe.PresetJsonExporter
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import remote.ApiHolder

class UploadFileCoroutine(
  private val fileName: String,
  private val fileType: UploadFileType,
  private val filePath: String
) {
  suspend operator fun invoke(): Result<String> {
    // Token request failures are thrown, only the upload itself is wrapped in the result
    val data = ApiHolder.api.getUploadToken(
      RequireTokenInfo(
        fileName, fileType.type
      )
    )
    // The storage key is the prefix joined with the file name. Prefix "a" and name "b.png" give
    // "a/b.png".
    val imageUrl = "${data.prefix}/$fileName"
    // On success the result is data.url joined with the key, for example "u/a/b.png".
    return kotlin.runCatching {
      val token = data.token
      suspendCancellableCoroutine { conti ->
        val callback = UploadCallbackAdapter(conti)
        UploadUtils.uploadManager.put(
          filePath,
          imageUrl,
          token,
          UpCompletionHandler { key, info, response -> callback.onComplete(key, info, response) },
          UploadOptions(null, null, false, UpProgressHandler { key, percent -> callback.onProgress(key, percent) }, null)
        )
      }
      "${data.url}/$imageUrl"
    }
  }
}

/**
 * The preset package creator's upload of [filePath] (the package JSON, the preview GIF) to the cloud
 * storage under [key]: its URL, or the token request's or upload's failure thrown.
 */
internal suspend fun PresetJsonExporter.upload(filePath: String, key: String, type: UploadFileType): String =
  UploadFileCoroutine(key, type, filePath)().getOrThrow()
