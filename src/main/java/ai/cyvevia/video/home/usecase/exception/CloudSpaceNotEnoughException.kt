package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 检测到云空间不足异常
 */
class CloudSpaceNotEnoughException(message: String, cause: Throwable? = null) : Exception(message, cause)
