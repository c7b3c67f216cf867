/*
 * Routes a one-argument callback to an action picked by an integer id, casting the held context
 * and the argument to the types that id expects. Id 0 queues ready files for upload. Ids 1 and 4
 * to 6 push integer counts or progress into state flows. Ids 2 and 3 report an export go-back
 * status when given "shareFragment". Ids 7 to 12 read frames, and any other id hands a Throwable
 * to an error handler. A context or argument of the wrong type throws ClassCastException.
 */
package app.collect

import java.io.File
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.TempExportState
import ai.cyvevia.video.editor.interpolation.PlayViewModel
import app.sync.UploadCache
import coroutine.CoroutineErrorHandler
import kotlinx.coroutines.flow.update

internal class EditorCallbackFunction(
    private val `$context`: Any,
    private val `$id`: Int,
) : Function1<Any?, Any?> {
    public override operator fun invoke(p1: Any?): Any? = when (`$id`) {
        0 -> {
            val absolutePath = p1 as File
            // Holds the cache's monitor while the file is checked and queued, so code that locks
            // the same object does not interleave with it.
            synchronized(`$context`) {
            absolutePath.toString()
            // Only a file that exists and whose path contains "Ready" is queued and triggers a
            // notify; a missing file is skipped silently.
            if(absolutePath.exists() && absolutePath.path.contains("Ready")) {
            (`$context` as UploadCache).queue.offer(absolutePath.absolutePath)
            (`$context` as UploadCache).notifyIfOnline()}
        }
        }
        1 -> {
            val value = p1 as Int
            (`$context` as BasePlayerViewModel).frameCount.update { value }
        }
        2, 3 -> {
            val v = p1 as String
            val it = `$context` as EditorFragment
            // Any other string, such as another fragment name, reports nothing.
            if(v == "shareFragment") it.getEditorViewModel().reportProjectStatus(project_status.project_status_export_goback)
            Unit
        }
        4 -> {
            val value = p1 as Int
            (`$context` as TempExportState).viewModel.exportProgress.update { value }
        }
        5, 6 -> {
            val value = p1 as Int
            (`$context` as EditorViewModel).exportProgress.update { value }
        }
        7, 8 -> (`$context` as PlayViewModel).readFrame((p1 as Int))
        9, 10 -> (`$context` as ai.cyvevia.video.editor.rsmb.PlayViewModel).readNextFrame((p1 as Int))
        11, 12 -> (`$context` as BasePlayerViewModel).readFrame((p1 as Int))
        else -> {
            (`$context` as CoroutineErrorHandler).handleError((p1 as Throwable))
            // Every id above 12 reaches this branch, so the context must then be a
            // CoroutineErrorHandler and the argument a Throwable.
            Unit
        }
    }
}
