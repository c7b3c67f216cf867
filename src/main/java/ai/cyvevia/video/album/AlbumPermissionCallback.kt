/*
 * Routes media-permission results for the album screen into its UI. A grant reloads the album. A
 * status change sets the partial-access banner and reloads. A refusal shows a dialog whose buttons
 * either open the permission settings or close the activity. Both the grant and the status change
 * clear scanStarted before calling loadAlbum.
 */
package ai.cyvevia.video.album

import android.view.View
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener

/**
 * Permission callback for AlbumActivity.
 */
class AlbumPermissionCallback(private val activity: AlbumActivity) : MediaPermissionResultListener {
    override fun onGranted() {
        activity.scanStarted = false
        activity.loadAlbum()
    }

    override fun onStatusChanged(currentStatus: PermissionStatus) {
        activity.scanStarted = false
        // The banner is shown only while hasPartialAccess() returns true and is hidden on any
        // status change where it returns false.
        activity.binding.partialAccessView.visibility = if (activity.permissionHandler.hasPartialAccess()) View.VISIBLE else View.GONE
        // Only a Denied status switches to the no-permission state, and loadAlbum still runs
        // afterwards in every case.
        if (currentStatus == PermissionStatus.Denied) {
            AlbumActivity.applyUiState(activity, AlbumActivity.UiState.NO_PERMISSION)
        }
        activity.loadAlbum()
    }

    override fun onDenied() {
        DialogVideoPermission.show(activity,
            onConfirm = { activity.requestPermissionSettings() },
            onCancel = { activity.finish() }
        )
    }
}

/** Tells that media access was refused; confirm and cancel are the dialog's two buttons. */
object DialogVideoPermission {
    fun show(activity: AlbumActivity, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // The text names what the album shows: photos, videos, or both.
        val type = when (activity.viewModel.mediaType) {
            AlbumActivity.MediaType.PHOTO -> 0
            AlbumActivity.MediaType.VIDEO -> 1
            else -> 2
        }
        permissiondialog.PermissionDialogs.showMediaPermissionDialog(activity, onConfirm, onCancel, null, type)
    }
}
