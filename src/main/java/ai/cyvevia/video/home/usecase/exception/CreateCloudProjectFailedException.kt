package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 创建云项目失败异常
 */
class CreateCloudProjectFailedException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
