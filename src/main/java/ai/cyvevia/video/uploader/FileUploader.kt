package ai.cyvevia.video.uploader

/** Puts one local file into cloud storage under [key] with the upload [token]. */
interface FileUploader {
    suspend fun uploadFile(key: String, token: String, filePath: String): String
}
