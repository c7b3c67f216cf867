/*
 * Imports one file. It returns media ids cached under a key derived from the file's absolute path;
 * otherwise it prepares the file, saves the result under that key and prepares the effective
 * items.
 */
package L0

import app.cyvevia.convert.CommonUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

class MediaImportTask(
    private val file: File,
    private val importer: MediaImporter,
    private val progressFlow: MutableStateFlow<String>?,
    private val statusMessage: String,
) {

    suspend fun execute(scope: CoroutineScope): List<*>? {
        val explorer = importer.mediaExplorer
        // The key depends on the full path of the file.
        val key = CommonUtils.md5Hex(file.absolutePath)

        // 尝试获取已有缓存
        explorer.getMediaIds(key, null).let { list ->
            if (list.isNotEmpty()) return list
        }

        // Throws cancellation if the scope is no longer active, before progress is reported or
        // preparation starts.
        scope.ensureActive()

        // 更新进度状态
        progressFlow?.update { statusMessage }

        // 执行准备
        val preparation = importer.mediaPreparation.prepareFile(file, PreparationListener(importer))

        // 校验协程和结果
        if (!scope.isActive || preparation == null) return null

        // 保存并预处理
        val frames = explorer.saveMedia(key, preparation)
        // Effective item ids are prepared after saving; the saved list is still what gets
        // returned.
        importer.mediaPlanner.prepareAll(preparation.effective.map { it.id })
        return frames
    }
}
