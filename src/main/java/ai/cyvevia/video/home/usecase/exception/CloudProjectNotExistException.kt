package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 云项目不存在异常
 */
class CloudProjectNotExistException(message: String, cause: Throwable? = null) : Exception(message, cause)
