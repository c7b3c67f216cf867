/*
 * Turns a font id into a local resource path by downloading a remote font into a temporary folder,
 * checking that it is a font file and saving it through addRemoteFont. Before the download the
 * status is set to INSTALLING, and every failure after that restores the saved earlier status.
 */
package font

import java.io.File
import kotlinx.coroutines.flow.singleOrNull
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

internal suspend fun FontExplorerImpl.resolveRemoteFont(fontId: String): String? {
    val font = repository.deleteFont(fontId) ?: return null
    val downloadUrl = font.downloadUrl ?: return null
    // The name is the last '/'-separated segment, e.g. ".../fonts/a.ttf" gives "a.ttf"; split
    // always yields at least one element.
    val fileName = downloadUrl.split("/").lastOrNull() ?: return null
    // Only remote fonts are downloaded here
    if (font.type == FileFontType.REMOTE) {
        // 防止重复下载
        if (font.status == ResourceInstallationStatus.INSTALLING) {
            // A font that is already INSTALLING returns its current path instead of starting a
            // second download.
            return font.resourcePath
        }
        // Saved so that each failure path can roll back.
        val previousStatus = font.status
        repository.updateInstallationStatus(font, ResourceInstallationStatus.INSTALLING)

        // 先下载资源到临时文件夹
        val temporaryPath = File(context.filesDir, "contents/temporary")
        val resourceFile = barcodeScanner.downloadResourceInto(
            temporaryPath,
            downloadUrl,
            fileName,
        )?.singleOrNull()?.getOrNull()?.let { File(it) } ?: run {
            repository.updateInstallationStatus(font, previousStatus)
            return null
        }
        // 对文件合规进行检查
        if (!FontExplorerImpl.isFontFile(resourceFile)) {
            repository.updateInstallationStatus(font, previousStatus)
            return null
        }
        // 将临时文件添加到数据库
        val fontTemp = repository.addRemoteFont(
            id = fontId,
            cid = font.categoryId,
            name = font.name,
            resourcePath = resourceFile.path,
            type = FileFontType.REMOTE,
            iconPath = font.icon,
            downloadUrl = downloadUrl,
            isVip = font.isVip,
        )
        // 删除临时文件
        FontExplorerImpl.deleteRecursively(temporaryPath)
        return fontTemp?.resourcePath
    }
    // invalid
    return null
}
