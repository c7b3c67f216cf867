package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 项目秘钥信息丢失异常
 */
class ProjectKeyInfoLostException(message: String, cause: Throwable? = null) : Exception(message, cause)
