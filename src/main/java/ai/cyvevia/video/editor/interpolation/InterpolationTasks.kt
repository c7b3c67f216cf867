package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.BasePlayerViewModel
import android.widget.Toast
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** The save step's packaging listener: its segments become the screen's result (PackagingListenerAdapter). */
typealias SaveCallback = PackagingListenerAdapter

/**
 * Packages the saved result [file] under [taskId] as the project's media; [callback] gets the
 * segments or the error. The last argument is the compiled block's continuation slot (null).
 */
class SaveResultTask(
    private val model: InterpolationViewModel,
    private val taskId: String,
    private val file: File,
    private val callback: SaveCallback,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.temporaryVideoPackaging.packageVideo(taskId, file, callback)
    }
}

/** A frame making run failed: the user is told, and the clip stays as it was. */
class FailureAction(private val fragment: InterpolationFragment, continuation: Any?) : suspend (Throwable) -> Unit {
    override suspend fun invoke(failure: Throwable) {
        Toast.makeText(fragment.requireContext(), R.string.export_failed_toast, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The screen's first load: the mark button follows the view model's mark button state (icon, label,
 * enabled) for as long as the view lives. The last argument is the continuation slot (null).
 */
class InitialLoadTask(private val fragment: InterpolationFragment, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.interpolationViewModel.markButtonFlow.collect { state ->
            val context = fragment.requireContext()
            val (icon, label) = when (state) {
                MarkButtonState.RemoveMark -> R.drawable.icon_mark_remove to R.string.interpolation_remove_mark
                MarkButtonState.AddBadFrame -> R.drawable.icon_fix_bad_frame to R.string.text_fix_bad_frame
                MarkButtonState.RemoveBadFrame -> R.drawable.icon_edit_reset to R.string.text_remove_bad_frame
                else -> R.drawable.icon_mark_add to R.string.interpolation_add_mark
            }
            fragment.binding.ivMarkAction.setImageResource(icon)
            fragment.binding.tvMarkAction.text = getStringRes(label, context)
            InterpolationFragment.updateButtonState(fragment, state != MarkButtonState.Unavailable)
        }
    }
}

/**
 * exportVideo under the parameter names the interpolation screen passes (HDR export = high fps,
 * cache = size fit); [frames] gets each frame the export asks for (ExportAction).
 */
fun BasePlayerViewModel.exportVideo(url: String?, needHdrExport: Boolean, needUseCache: Boolean, frames: ((Any?) -> Unit)?) {
    (this as? PlayViewModel)?.exportFrameHandler = frames?.let { handler -> { frame: Int -> handler(frame) } }
    exportVideo(url, needHdrExport, needUseCache, null)
}
