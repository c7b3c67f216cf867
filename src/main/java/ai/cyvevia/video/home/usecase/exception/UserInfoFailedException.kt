package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 获取用户信息失败异常
 */
class UserInfoFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
