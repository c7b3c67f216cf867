package ai.cyvevia.video.album

import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import android.app.Activity
import callbacks.ScopedCallback
import app.io.FileUtils
import album2.GalleryImageItem
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import app.replace2.ResourcePickerHelper
import progress.NonLoadingDialog
import retrofit2.CallbackAdapter
import java.io.File

/**
 * MediaSaveTask — shows a loading dialog while ResourcePickerHelper.startPicking()
 * prepares the selected gallery item. The dialog is dismissed after completion and
 * a picked result is handed back to the calling activity.
 */
class MediaSaveTask(
    private val activity: AlbumActivity,
    private val mediaItem: GalleryImageItem?,
    private val startTimeMs: Long,
    private val endTimeMsRef: Ref.LongRef  // pass as reference for live endTimeMs
) {

    /**
     * The dialog is shown before picking and dismissed whether picking succeeds, fails or is
     * skipped for a null item. The activity finishes only when a non-null result comes back.
     */
    suspend fun save(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val context = activity

        // Items whose format is listed in AlbumViewModel.SUPPORTED_FORMATS get the CallbackAdapter loading dialog
        val fileFormat = mediaItem?.let { File(it.path) }?.takeIf { it.exists() }?.extension
        val loadingDialog: AlbumLoadingContract = if (fileFormat != null &&
            AlbumViewModel.SUPPORTED_FORMATS.any { it.equals(fileFormat, ignoreCase = true) }
        ) {
            CallbackAdapter()
        } else {
            NonLoadingDialog()
        }

        val dialog = loadingDialog.createDialog(context)
        dialog.show()

        // Any exception from startPicking is printed and becomes a null result, so the dialog is
        // still dismissed below and the activity stays open.
        val result = try {
            if (mediaItem != null) {
                // The duration is read from endTimeMsRef at call time, so the latest end time is
                // used. For example, start 2000 and end 7000 give 5000.
                ResourcePickerHelper.startPicking(
                    prefs = viewModel.preferences,
                    materialUri = mediaItem.uri,
                    onProgress = ScopedCallback(3, scope, loadingDialog),
                    onMediaInfo = ScopedCallback(4, scope, activity),
                    videoStartTimeMs = startTimeMs,
                    videoDurationMs = endTimeMsRef.element - startTimeMs,
                    muteAudio = activity.binding.muteAudioSwitch.isChecked,
                    projectId = viewModel.projectId
                )
            } else null
        } catch (e: Exception) {
            e.printStackTrace(); null
        }

        // runCatching stops a failing dismiss from skipping the result hand-off.
        runCatching { loadingDialog.dismiss() }

        // If we got a result, set it as activity result and finish
        if (result != null) {
            // The result goes under "medias" on the activity's own intent, which is then returned
            // with RESULT_OK.
            activity.intent.putExtra("medias", result)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}
