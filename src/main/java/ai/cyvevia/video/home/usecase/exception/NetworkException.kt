package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 网络连接异常
 */
class NetworkException(message: String, cause: Throwable? = null) : Exception(message, cause)
