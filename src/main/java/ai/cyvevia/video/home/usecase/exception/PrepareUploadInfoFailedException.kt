package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 准备上传信息失败
 */
class PrepareUploadInfoFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
