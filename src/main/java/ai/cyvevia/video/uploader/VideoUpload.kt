package ai.cyvevia.video.uploader

import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadOptions
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until UploadCallbackAdapter resumes the continuation; the returned string is whatever
 * that adapter hands back.
 */
suspend fun uploadFile(key: String, token: String, filePath: String) =
    suspendCancellableCoroutine<String> { continuation ->
        val callback = UploadCallbackAdapter(continuation)
        // Uses the shared manager. Options carry only a progress handler; the other fields are
        // empty, null or false (the SDK reads the params map).
        UploadUtils.uploadManager.put(
            filePath,
            key,
            token,
            UpCompletionHandler { completedKey, info, response ->
                callback.onComplete(completedKey, info, response)
            },
            UploadOptions(
                emptyMap(),
                null,
                false,
                UpProgressHandler { progressKey, percent ->
                    callback.onProgress(progressKey, percent)
                },
                null
            )
        )
    }

/** Uploads project resources through the shared storage manager. */
class VideoUpload : FileUploader {
    override suspend fun uploadFile(key: String, token: String, filePath: String): String =
        ai.cyvevia.video.uploader.uploadFile(key, token, filePath)
}
