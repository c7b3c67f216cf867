package ai.cyvevia.video.uploader

/**
 * Contract implemented by UploadUtils; UploadCallback declares no members here.
 */
interface IUpload {

    interface UploadCallback {
    }
}
