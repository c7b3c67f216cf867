package Y0

import ai.cyvevia.video.uploader.UploadCallbackAdapter
import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.ops.data.RequireTokenInfo
import ai.video.cyvevia.api.ops.data.UploadFileType
import androidx.media3.datasource.cache.a_2
import com.google.common.collect.l4_2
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
          l4_2(callback, 10),
          UploadOptions(null, null, false, a_2(callback, 25), null)
        )
      }
      "${data.url}/$imageUrl"
    }
  }
}
