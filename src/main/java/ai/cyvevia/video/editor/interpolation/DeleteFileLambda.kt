/*
 * Unregisters this collector from ResourceCleanupManager, then deletes the mediaExplorer path with
 * all its contents.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.utils.ResourceCleanupManager
import app.io.FileUtils
import app.timeline.ProjectResourceCollector2
import java.io.File

internal fun ProjectResourceCollector2.DeleteFileLambda() {
    // 取消注册
    ResourceCleanupManager.unregisterCollector(this)
    // 删除文件夹或文件
    File(mediaExplorer).let {
        // A path that does not exist is skipped, so calling this again does nothing more.
        if (it.exists()) {
            FileUtils.deleteRecursively(it)
        }
    }
}
