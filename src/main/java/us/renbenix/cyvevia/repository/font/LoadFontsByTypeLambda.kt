/*
 * Lists the fonts of one type while holding the repository mutex. It reads that type's rows from
 * the font table and keeps only those whose resolved file exists on disk. Each kept row becomes an
 * INSTALLED font, and the fonts are not cached.
 */
package us.renbenix.cyvevia.repository.font

import kotlinx.coroutines.sync.withLock
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus
import java.io.File

internal class LoadFontsByTypeLambda(
    private val repository: FontRepositoryImpl,
    private val fontType: FileFontType,
) {
    suspend operator fun invoke(): List<Font> = repository.mutex.withLock {
        repository.fontDao.getFonts(fontType.value)
            .filter { entity ->
                File(repository.resolveResourcePath(entity.id).orEmpty()).exists()
            }
            .map { entity ->
                Font(
                    name = entity.fontName,
                    categoryId = entity.categoryId,
                    status = ResourceInstallationStatus.INSTALLED,
                    type = fontType,
                    resourceId = entity.id,
                    resourcePath = repository.resolveResourcePath(entity.id),
                    icon = entity.fontIcon,
                    downloadUrl = entity.downloadUrl,
                    isVip = entity.isVip,
                )
            }
    }
}
