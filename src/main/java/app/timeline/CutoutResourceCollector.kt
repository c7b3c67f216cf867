/*
 * Clears cutout files that a project no longer uses, for the two clearing moments of the resource
 * manager. On PROJECT_EXIT it walks the cutout folder for the project and every video or photo
 * layer with cutout info. It keeps each layer's source file, its recorded result file and the mask
 * file of each referenced frame, and queues everything else for deletion. On PROJECT_DELETED it
 * removes the project's whole cutout folder.
 */
package app.timeline

import ai.cyvevia.video.editor.cutout.CutoutViewModel
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.ResourceCollector
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.Timing
import app.io.FileUtils
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import app.util.CommonHelpers
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import java.io.File

class CutoutResourceCollector : ResourceCollector {
	override fun collectResources(
		clearTiming: Timing,
		projectId: String,
		projectContent: ArrayList<Layer2>
	): List<suspend () -> Unit> = when (clearTiming) {
		// The work is wrapped in one suspend lambda, so no file is touched until the caller
		// invokes it.
		Timing.PROJECT_EXIT -> listOf {
			val deletePaths = ArrayList<String>()
			val cutDir =
				ActivityUtils.concat(
					CutoutViewModel.cutoutDir,
					projectId
				)
			
			
			// Nothing is cleared when the cutout folder cannot be listed
			var cutFileList = File(cutDir).let {
				it.listFiles()?.map { it.absolutePath }?.toMutableList()
			} ?: return@listOf
			projectContent.forEach {
				val layerType = it.type
				if (layerType != LayerType.VIDEO && layerType != LayerType.PHOTO) return@forEach
				
				val content = it.content ?: return@forEach
				val cutoutInfo = if (layerType == LayerType.VIDEO) {
					(content as? VideoContent)?.cutoutInfo
				} else {
					(content as? PhotoContent)?.cutoutInfo
				} ?: return@forEach
				val layerPath =
					cutDir + File.separator + it.guid
				// Leftover cutFileList entries are folders of layers without cutout info, and they
				// are deleted whole at the end.
				cutFileList.remove(layerPath)
				val sourcePath =
					CommonHelpers.concat3(layerPath, File.separator, content.name)
				// Every entry in the layer folder except the source path is queued, whether it is
				// a file or a subfolder.
				File(layerPath).listFiles()?.forEach { file ->
					if (file.absolutePath != sourcePath)
						deletePaths.add(file.absolutePath)
				}
				val resultPath =
					CommonHelpers.concat3(sourcePath, File.separator, "result/")
				// The video output path wins over the picture path, and getFromEnd picks one
				// segment of it counted from the end.
				var resultFileName = (if (cutoutInfo.result.outputVideoPath != null) {
					cutoutInfo.result.outputVideoPath
				} else {
					cutoutInfo.result.outputPicPath
				})?.split(File.separator)?.let {
					CommonHelpers.getFromEnd(2, it)
				}
				// With no recorded output path, the result folder is left untouched.
				if (resultFileName != null)
					File(resultPath).listFiles()?.forEach { file ->
						if (file.name != resultFileName) {
							deletePaths.add(file.absolutePath)
						}
					}
				
				val maskFolerPath =
					CommonHelpers.concat3(sourcePath, File.separator, "mask/")
				var maskFileList =
					File(maskFolerPath).listFiles()?.map { it.absolutePath }
						?.toMutableList()
				// Example: a mask with frameIndex 3 keeps the folder "<source>/mask/3", and only
				// the file named like the last segment of its resultPath survives inside it.
				cutoutInfo.mask.forEach { maskItem ->
					val maskFileName = maskItem.resultPath.split(File.separator).last()
					val maskFrameFolder = maskFolerPath + maskItem.frameIndex
					maskFileList?.remove(maskFrameFolder)
					File(maskFrameFolder).listFiles()?.forEach { file ->
						if (file.name != maskFileName) {
							deletePaths.add(file.absolutePath)
						}
					}
				}
				
				// Whatever is still listed here is a mask frame folder that no mask refers to.
				maskFileList?.let { resList ->
					resList.forEach { deletePaths.add(it) }
				}
			}
			
			cutFileList.forEach {
				deletePaths.add(it)
			}
			
			// Deletion starts only after every layer has been scanned.
			deletePaths.forEach {
				FileUtils.deleteFile(File(it))
			}
		}
		
		// Here the directory and projectId are joined directly, without a separator.
		Timing.PROJECT_DELETED -> listOf {
			CutoutViewModel.cutoutDir.let { dir ->
				listOf(dir + projectId)
			}.forEach {
				FileUtils.deleteFile(File(it))
			}
		}
	}
}
