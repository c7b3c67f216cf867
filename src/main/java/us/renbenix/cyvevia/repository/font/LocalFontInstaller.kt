/*
 * Installs a local font in three steps. The local datasource yields the stored path, that path is
 * written to the font table (inserted or updated by id), and the resulting info is cached in the
 * repository's installed-font map and returned.
 */
package us.renbenix.cyvevia.repository.font

import app.data.entity.FontEntity
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * 安装本地字体文件
 */
class LocalFontInstaller(private val repository: FontRepositoryImpl, private val fontId: String, private val category: String, private val name: String?, private val filePath: String, private val type: FileFontType, private val icon: String?, private val downloadUrl: String?, private val isVip: Boolean) {
    suspend operator fun invoke(): FontInfo? {
        // A null path from the datasource stops the install before any database or map change, so
        // the caller gets null.
        val loadFontPath = repository.localDatasource.loadFont(fontId, filePath) ?: return null

        // The name falls back to the id here and in the FontInfo below, so both records
        // agree.
        val fontEntity = FontEntity(
            id = fontId,
            categoryId = category,
            fontName = name ?: fontId,
            fontPath = loadFontPath,
            fontType = type.value,
            downloadUrl = downloadUrl,
            fontIcon = icon,
            isVip = isVip
        )

        // Upserts by id, so installing the same id again overwrites its row instead of adding a
        // duplicate.
        if (repository.fontDao.getFontById(fontId) == null) {
            repository.fontDao.insertFont(fontEntity)
        } else {
            repository.fontDao.updateFont(fontEntity)
        }

        val fontInfo = FontInfo(
            name = name ?: fontId,
            categoryId = category,
            status = ResourceInstallationStatus.INSTALLED,
            type = type,
            resourceId = fontId,
            resourcePath = loadFontPath,
            icon = icon,
            downloadUrl = downloadUrl,
            isVip = isVip
        )

        // Replaces any earlier in-memory entry for the same id.
        repository.installedFonts[fontId] = fontInfo
        return fontInfo
    }
}
