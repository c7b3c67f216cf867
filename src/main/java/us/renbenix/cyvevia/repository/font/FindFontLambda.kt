/*
 * Finds one font by id while holding the repository mutex. An entry already in installedFonts is
 * returned at once, without checking the disk. Otherwise the font table row and the resolved file
 * path decide the result: a row with a file gives an INSTALLED font, a row without one gives a
 * NOT_INSTALLED remote font, and no row gives null. A font built here is not put into
 * installedFonts.
 */
package us.renbenix.cyvevia.repository.font

import kotlinx.coroutines.sync.withLock
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

internal class FindFontLambda(
    private val repository: FontRepositoryImpl,
    private val fontId: String,
) {
    suspend operator fun invoke(): Font? = repository.mutex.withLock {
        val cached = repository.installedFonts[fontId]
        if (cached != null) {
            return cached
        }

        val entity = repository.fontDao.getFontById(fontId)
        val resolvedPath = repository.resolveResourcePath(fontId)
        return if (entity != null && resolvedPath != null) {
            Font(
                name = entity.fontName,
                categoryId = entity.categoryId,
                status = ResourceInstallationStatus.INSTALLED,
                type = when (entity.fontType) {
                    // An unknown stored code, such as 3, makes the whole call return null even
                    // though the row and the file exist; because withLock is inline, the mutex is
                    // still released.
                    0 -> FileFontType.BUILT_IN
                    1 -> FileFontType.REMOTE
                    2 -> FileFontType.CUSTOM
                    else -> null
                } ?: return null,
                resourceId = fontId,
                resourcePath = resolvedPath,
                icon = entity.fontIcon,
                downloadUrl = entity.downloadUrl,
                isVip = entity.isVip,
            )
        } else if (entity != null) {
            Font(
                name = entity.fontName,
                categoryId = entity.categoryId,
                status = ResourceInstallationStatus.NOT_INSTALLED,
                type = FileFontType.REMOTE,
                resourceId = entity.id,
                resourcePath = null,
                icon = entity.fontIcon,
                downloadUrl = entity.downloadUrl,
                isVip = entity.isVip,
            )
        } else {
            null
        }
    }
}
