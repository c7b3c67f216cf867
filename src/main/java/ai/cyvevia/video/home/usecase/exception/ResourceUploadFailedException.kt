package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 上传资源失败异常
 */
class ResourceUploadFailedException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
