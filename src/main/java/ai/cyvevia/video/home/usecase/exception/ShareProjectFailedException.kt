package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 云项目分享失败异常
 */
class ShareProjectFailedException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
