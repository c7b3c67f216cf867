/*
 * Copies one cutout file from a subfolder of the cutout resource folder to a new name in another
 * subfolder of that same folder. It then returns the CutoutInfo with its output paths rewritten to
 * point at the copy. It returns null when the source folder or file is missing or the copy reports
 * failure.
 */
package app.project.usecase

import app.io.FileUtils
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File

class CutoutFileExporter(
    val resourceFolderProvider: ResourceFolderProvider,
) {
    fun exportCutout(
        cutoutFolder: String,
        cutoutFileName: String,
        targetCutoutFolder: String,
        targetCutoutFileName: String,
        cutoutInfo: CutoutInfo,
    ): CutoutInfo? {
        val sourceFolder =
            resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Cutout)
        val cutoutDir = File(sourceFolder, cutoutFolder)
        val sourceFile = File(cutoutDir, cutoutFileName)
        // Both the source subfolder and the file must already exist; nothing is created for a
        // missing source.
        if (cutoutDir.exists().not() || sourceFile.exists().not()) {
            return null
        }
        val targetFolder = File(sourceFolder, targetCutoutFolder)
        if (targetFolder.exists().not()) {
            targetFolder.mkdirs()
        }
        val targetFile = File(targetFolder, targetCutoutFileName)
        // The onError lambda rethrows each exception, so I/O errors reach the caller instead of
        // turning into a false result.
        val success = FileUtils.copyRecursively(
            src = sourceFile,
            dst = targetFile,
            onError = { _, exception -> throw exception },
        )
        if (success.not()) {
            // File.delete removes a directory only when it is empty, so a partly filled target
            // folder stays.
            if (targetFolder.exists()) {
                targetFolder.delete()
            }
            return null
        }
        // output paths are moved from the source cutout folder to the copied one
        val newCutoutVideoPath = cutoutInfo.result.outputVideoPath?.let {
            // For example, copying /r/a/x.mp4 to /r/b/y.mp4 turns an outputVideoPath of /r/a/x.mp4
            // into /r/b/y.mp4, and /r/a/x.mp4/f.png into /r/b/y.mp4/f.png.
            val relativeVideoPath = it.removePrefix(sourceFile.absolutePath)
            targetFile.absolutePath + relativeVideoPath
        }
        val newCutoutImagePath =
            cutoutInfo.result.outputPicPath?.let {
                val relativePicPath =
                    it.removePrefix(sourceFile.absolutePath)
                targetFile.absolutePath + relativePicPath
            }
        // The output paths become absolute paths under the target.
        return cutoutInfo.copy(
            result = cutoutInfo.result.copy(
                outputVideoPath = newCutoutVideoPath,
                outputPicPath = newCutoutImagePath
            )
        )
    }
}
