package ai.cyvevia.video.editor.preset.exception

/**
 * Thrown when a preset's cover or content could not be uploaded; the message is the upload
 * error's own message.
 */
class UploadFileException(message: String) : Exception(message)
