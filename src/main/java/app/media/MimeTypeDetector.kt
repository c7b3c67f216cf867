/*
 * Detects a file's content type with Apache Tika's default detector, reading through a
 * TikaInputStream that is closed afterwards. It returns the type string, or null when detection
 * throws.
 */
package app.media

import java.io.File
import org.apache.tika.config.TikaConfig
import org.apache.tika.io.TikaInputStream
import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.AutoDetectParser

class MimeTypeDetector(private val file: File) {
    suspend fun detect(): String? {
        return try {
            val metadata = Metadata()
            val config = TikaConfig.getDefaultConfig()
            val type = config.getDetector()
            AutoDetectParser(config)
            TikaInputStream.get(file,metadata).use{ tis ->
                type.detect(tis,metadata).toString()
            }
        } catch (e: Exception) {
            e.message
            null
        }
    }
}
