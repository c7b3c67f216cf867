/*
 * Installs the bundled fonts under the repository mutex, but only when no default font is stored.
 * It extracts them into a temporary folder, registers each one as built-in, and then cleans that
 * folder on the IO dispatcher.
 */
package us.renbenix.cyvevia.repository.font

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 加载内置字体
 */
class BuiltInFontsLoader(private val repository: FontRepositoryImpl) {
    /**
     * Returns true early when a default font already exists. Otherwise it returns true only if
     * registration left at least one installed font.
     */
    suspend operator fun invoke(): Boolean = repository.mutex.withLock {
        repository.installedFonts.clear()
        // 字体数据为空的时候，自动安装资源包内置字体
        if (repository.fontDao.getDefaultFont() != null) {
            return@withLock true
        }
        // 加载资源包的内置字体文件
        val fonts = repository.builtInDatasource.loadFont(
            File(repository.context.filesDir, "temporary/fonts").apply {
                if (!exists()) mkdirs()
            }
        )
        fonts.forEach { (key, fontPath) ->
            repository.addRemoteFont(key, "builtin", null, fontPath, FileFontType.BUILT_IN)
        }
        withContext(Dispatchers.IO) { FontDirectoryCleaner(repository).clean(File(repository.context.filesDir, "temporary/fonts")) }
        return@withLock repository.installedFonts.isNotEmpty()
    }
}
