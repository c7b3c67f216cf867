package app.effect

import app.io.FileUtils
import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.io.File

// Import a remote effect package
suspend fun importEffectPackage(
    impl: EffectRepositoryImpl,
    effectId: String
): Boolean {
    // Returns false at any missing step: unknown id, failed download, or a file path with no
    // parent.
    val pkg = impl.opsEffectPackageDao.getOpsEffectPackageByKey(effectId)
        ?: return false

    // Download the effect package
    val filePath = impl.remoteDatasource.downloadEffectFiles(
        pkg.metaUrl,
        pkg.renderDataUrl,
        pkg.extraResourceJson ?: ""
    ) as? String ?: return false

    // Build local effect info
    val parentDir = File(filePath).parentFile ?: return false
    val effectInfo = Triple(pkg.effectKey, pkg.categoryId, parentDir.absolutePath)

    // Build effect package via local datasource
    val builtPkg = impl.localDatasource.buildEffectPackage(
        effectInfo,
        listOf(filePath),
        pkg.effectType == EffectResourceType.Filter.type
    )

    // Clean up the package directory
    FileUtils.delete(parentDir)

    // The download directory is already deleted here, even when building returned null.
    return builtPkg != null
}
