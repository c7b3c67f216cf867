package ai.cyvevia.video.home.usecase.exception

/**
 * Description: 封面图上传失败异常
 */
class CoverImageUploadFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
