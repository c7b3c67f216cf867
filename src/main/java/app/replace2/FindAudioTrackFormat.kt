/*
 * Opens the media behind a URI with MediaExtractor and returns the format of the first track whose
 * MIME type the audio check accepts, or null when there is none or reading fails.
 */
package app.replace2

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.imageprocessing.MediaBriefFactory
import cloud.rendalia.CloudRepositoryImpl

class FindAudioTrackFormat(
    private val repository: CloudRepositoryImpl, private val uri: Uri
) {
    suspend fun findAudioTrackFormat(): MediaFormat? {
        val extractor = MediaExtractor()
        try {
            // 设置视频文件路径
            extractor.setDataSource(
                repository.first as Context, uri, null
            )

            // 遍历所有轨道，寻找音频轨道
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)

                // 如果是音频轨道，则返回其格式
                if (mime != null && MediaBriefFactory.isAudioMime(mime)) {

                    // Returning here still runs the finally block, so the extractor is released
                    // before the caller gets the format.
                    return format
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // 释放资源
            extractor.release()
        }
        return null
    }
}
