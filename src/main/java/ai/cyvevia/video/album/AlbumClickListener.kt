/*
 * Routes clicks on the album screen to one action chosen by the integer code fixed at
 * construction. Codes 0 to 4 open permission settings, toggle the checkbox, show an explanation
 * dialog, save the selected range, or toggle playback. Any other code finishes the activity. All
 * state is read from and written to the owning activity, its view model and its player.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import appcontext.ContextHolder
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.launch
import log.AppLogger
import kotlin.jvm.internal.Ref

class AlbumClickListener constructor(
    private val activity: AlbumActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (action) {
            // Does nothing when the permission handler has no contract.
            0 -> activity.permissionHandler.contract?.openSettings()
            1 -> activity.binding.checkBox.isChecked = !activity.binding.checkBox.isChecked
            2 -> {
                val title = ContextUtils.getString(R.string.album_interpret, ContextHolder.get())
                val message = ContextUtils.getString(R.string.album_interpret_specification, ContextHolder.get())
                val confirm = ContextUtils.getString(UiWidgetR.string.confirm, ContextHolder.get())
                val info = DialogInfo2(title, message, positiveText = confirm)
                val fragment = SingleOperationDialogFragment()
                fragment.arguments = bundleOf("p_dialog_info" to info)
                val presenter = DialogFragmentPresenter(activity)
                // The presenter is attached as a lifecycle observer before show is called, so it
                // follows the activity's lifecycle while the dialog is up.
                activity.lifecycle.addObserver(presenter)
                presenter.show(fragment, "gen_time_remap_for_interpolate")
            }
            3 -> {
                val item = activity.viewModel.result.value
                val ss = activity.viewModel.startTime
                val ee = Ref.LongRef()
                ee.element = activity.viewModel.endTime
                // Keeps the saved range at least one frame long: at 30 fps the minimum is 33 ms,
                // so start 1000 and end 1010 become end 1033.
                if (ee.element - ss < ((1 / activity.viewModel.frameRate) * 1000).toLong()) {
                    ee.element = ss + ((1 / activity.viewModel.frameRate) * 1000).toLong()
                }
                val t = MediaSaveTask(activity, item, ss, ee)
                // Runs the save in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch { t.save(this) }
            }
            4 -> {
                if (activity.player?.player?.isPlaying == true) {
                    activity.player?.pause()
                } else {
                    val totalDuration = activity.player?.player?.duration ?: 0L
                    val startTime = activity.player?.player?.currentPosition ?: 0L

                    val endTime = if (activity.viewModel.endTime > totalDuration) totalDuration else activity.viewModel.endTime

                    // When playback is within 50 ms of the end, clamped to the media duration, it
                    // is rewound to the range start before playing. With a duration that is not
                    // positive, no rewind happens.
                    if (totalDuration > 0 && endTime - startTime < 50L) {
                        val startTime = activity.viewModel.startTime
                        activity.player?.apply {
                            // A failed seek is only recorded, and play is still called.
                            if (!this.seekTo(startTime))
                                AppLogger.get().recordException(Exception("ExoPlayer seek failed, please refer to the log for details"))
                        }
                    }
                    activity.player?.play()
                }
            }
            else -> activity.finish()
        }
    }
}
