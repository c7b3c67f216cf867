package ai.cyvevia.video.uploader

import androidx.annotation.WorkerThread
import baseurl.BaseUrlConfig
import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.utils.Etag
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * Single process-wide holder, so every upload shares one manager.
 */
object UploadUtils: IUpload {
    val uploadManager: UploadManager
    init {
        // Timeouts of 90 each, HTTPS; AutoZone picks the storage region. The SDK version served
        // here (7.5) has one resumable upload protocol, so no version is chosen.
        // With the setting cyvevia.server.url (tests, the start) the storage is the server
        // replacement: a fixed zone whose up host is that server.
        val server = BaseUrlConfig.serverUrl?.toHttpUrl()
        val configuration = Configuration.Builder().connectTimeout(90).useHttps(server?.isHttps ?: true)
            .responseTimeout(90)
            .zone(server?.let { FixedZone(arrayOf("${it.host}:${it.port}")) } ?: AutoZone())
            .build()

        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = UploadManager(configuration)
    }

    /**
     * Reads the whole file to hash it, so keep off the main thread.
     */
    @WorkerThread
    fun computeEtag(filePath: String): String {
        return Etag.file(File(filePath))
    }
}
