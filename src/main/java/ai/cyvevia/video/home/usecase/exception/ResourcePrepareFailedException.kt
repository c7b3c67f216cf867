package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 资源准备失败异常
 */
class ResourcePrepareFailedException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
