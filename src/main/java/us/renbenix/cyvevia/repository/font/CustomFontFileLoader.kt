/*
 * Registers one user-supplied font file as a custom font while holding the repository mutex.
 */
package us.renbenix.cyvevia.repository.font

import java.io.File
import kotlinx.coroutines.sync.withLock

/**
 * 安装自定义字体文件
 */
class CustomFontFileLoader(private val repository: FontRepositoryImpl, private val file: File, private val key: String, private val family: String) {
    suspend operator fun invoke(): Boolean = repository.mutex.withLock {
        // A missing file, an unsupported lowercased extension or an empty key returns false
        // without registering anything.
        val success = file.exists() && file.extension.lowercase() in FontRepositoryImpl.supportedExtensions && key.isNotEmpty()

        if (success) {
            val fontInfo = repository.addRemoteFont(key, "custom", family, file.path, FileFontType.CUSTOM)
            return@withLock fontInfo != null
        }

        return@withLock false
    }
}
