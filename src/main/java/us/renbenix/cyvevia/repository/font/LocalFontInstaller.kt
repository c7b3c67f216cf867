package us.renbenix.cyvevia.repository.font

import app.data.entity.FontEntity
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * 安装本地字体文件
 */
class LocalFontInstaller(private val repository: FontRepositoryImpl, private val fontId: String, private val category: String, private val family: String?, private val displayName: String?, private val type: FileFontType, private val locale: String?, private val version: String?, private val enabled: Boolean) {
    suspend operator fun invoke(): FontInfo? {
        // Without a loadable file nothing is written to the database or to the map.
        val loadFontPath = repository.localDatasource.loadFont(fontId, category) ?: return null

        // The display name falls back to the id here and in the FontInfo below, so both records
        // agree.
        val fontEntity = FontEntity(
            fontId = fontId,
            family = family,
            displayName = displayName ?: fontId,
            fontPath = loadFontPath,
            fontType = type.value,
            fontLanguage = locale,
            version = version,
            enabled = enabled
        )

        // Insert or update keyed by fontId, so reinstalling the same id replaces the stored row.
        if (repository.fontDao.getFontByName(fontId) == null) {
            repository.fontDao.insertFont(fontEntity)
        } else {
            repository.fontDao.updateFont(fontEntity)
        }

        val fontInfo = FontInfo(
            displayName = displayName ?: fontId,
            family = family,
            state = ResourceInstallationStatus.INSTALLED,
            fontType = type,
            fontId = fontId,
            fontPath = loadFontPath,
            version = version,
            locale = locale,
            enabled = enabled
        )

        // Replaces any earlier in-memory entry for this id.
        repository.installedFonts[fontId] = fontInfo
        return fontInfo
    }
}
