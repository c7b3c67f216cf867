package progress

import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog

/** A loading dialog that shows the picking progress as a bar (0-100). */
@Suppress("DEPRECATION")
class NonLoadingDialog : AlbumLoadingContract {
    private var dialog: ProgressDialog? = null

    override fun setProgress(progress: Int) {
        dialog?.progress = progress
    }

    override fun createDialog(activity: Activity): Dialog = ProgressDialog(activity).apply {
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        max = 100
        setCancelable(false)
        dialog = this
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
