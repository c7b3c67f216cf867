package ai.cyvevia.video.uploader

import com.qiniu.android.http.ResponseInfo
import org.json.JSONObject

/**
 * Contract implemented by UploadUtils; UploadCallback receives the storage SDK's completion and
 * progress of one file.
 */
interface IUpload {

    interface UploadCallback {
        fun onComplete(key: String?, info: ResponseInfo?, response: JSONObject?)

        fun onProgress(key: String?, percent: Double)
    }
}
