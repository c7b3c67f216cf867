/*
 * Copies each cached media folder from the res assets into a subfolder of the owner's temp path
 * and returns the folders that are ready. A subfolder that already exists counts as done and is
 * not copied again. Any exception aborts the whole run and yields a failed Result.
 */
package builtin

import java.io.File
import kotlinx.coroutines.CoroutineScope

class CopyBuiltInMediaAction(
    private val scope: CoroutineScope,
    private val owner: BuiltInMediaDatasourceImpl,
) {
    suspend operator fun invoke(): Result<List<BuiltInMedia>> = runCatching {
        val returnable = File(owner.tempPath).let { tmpDir ->
            if (!tmpDir.exists()) tmpDir.mkdirs()
            arrayListOf<BuiltInMedia>().also { result ->
                owner.getCachedMedia().forEach { mediaFolder ->
                    val newDstDir = File(tmpDir.absolutePath, mediaFolder.name).apply {
                        if (exists()) result.add(mediaFolder)
                        else if (mkdir()) {
                            // If listing the assets returns null, the new folder stays empty and
                            // is left out of the result; a failed mkdir also leaves it out.
                            owner.assets.list2("res/${mediaFolder.name}")?.forEach { assetName ->
                                File(this, assetName).let { destination ->
                                    owner.assets.open2("res/${mediaFolder.name}/$assetName").use { `in` ->
                                        destination.outputStream().use { out -> `in`.copyTo(out) }
                                    }
                                }
                            } ?: return@forEach
                            result.add(mediaFolder)
                        }
                    }
                }
            }
        }
        returnable.toList()
    }.also { result ->
        result.exceptionOrNull()?.message
    }
}
