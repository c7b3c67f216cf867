package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 通知上传完成失败
 */
class NotifyUploadCompleteFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
