/*
 * Sits in a flow between lists of font table rows and Font consumers. Each emitted list is turned
 * into Font values, written into the repository's installedFonts map by resource id, and then sent
 * downstream as a whole list.
 */
package us.renbenix.cyvevia.repository.font

import app.data.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * Flow 收集器：将字体实体映射为 Font 并同步至缓存。
 */
internal class FontMappingCollector(
    private val downstream: FlowCollector<List<Font>>,
    private val repository: FontRepositoryImpl,
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(value: List<FontEntity>) {
        // A font with a stored path is INSTALLED; a remote row not yet downloaded is NOT_INSTALLED.
        val mapped = value.map { entity ->
            Font(
                categoryId = entity.categoryId,
                resourceId = entity.id,
                resourcePath = entity.fontPath,
                name = entity.fontName,
                downloadUrl = entity.downloadUrl,
                icon = entity.fontIcon,
                isVip = entity.isVip,
                type = when (entity.fontType) {
                    // Every code other than 0 and 1 becomes CUSTOM, so a row with code 7 still
                    // gives a font here, whereas FindFontLambda returns null for it.
                    0 -> FileFontType.BUILT_IN
                    1 -> FileFontType.REMOTE
                    else -> FileFontType.CUSTOM
                },
                status = if (entity.fontPath.isEmpty()) ResourceInstallationStatus.NOT_INSTALLED else ResourceInstallationStatus.INSTALLED,
            )
        }
        // The cache is filled before the list goes downstream, so consumers already find these
        // entries there. This step only adds or overwrites entries; it removes none for rows that
        // are missing from the list.
        mapped.forEach { info -> repository.installedFonts[info.resourceId] = info }
        downstream.emit(mapped)
    }
}
