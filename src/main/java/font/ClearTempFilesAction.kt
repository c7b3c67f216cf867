/*
 * Recursively deletes the contents/temporary folder under the app's files directory.
 */
package font

import java.io.File

internal fun FontExplorerImpl.clearTempFiles() {
    // 临时文件路径删除
    val temporaryPath = File(context.filesDir, "contents/temporary")
    FontExplorerImpl.deleteRecursively(temporaryPath)
}
