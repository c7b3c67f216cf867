package permissiondialog

import ai.cyvevia.video.R
import ai.cyvevia.video.album.util.PermissionDeniedDialogCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.DoubleHorizontalOperationDialogFragment

/** The dialogs that tell a person that access was refused. */
object PermissionDialogs {

    /**
     * Tells that media access was refused. [type] picks what the text names: 0 photos, 1 videos,
     * any other value photos and videos. A null handler makes that button (or the dismissal) do
     * nothing besides closing the dialog.
     */
    @JvmStatic
    fun showMediaPermissionDialog(
        activity: FragmentActivity,
        onPositive: (() -> Any?)?,
        onNegative: (() -> Any?)?,
        onDismiss: (() -> Any?)?,
        type: Int
    ) {
        val content = when (type) {
            0 -> R.string.str_media_permission_photo
            1 -> R.string.str_media_permission_video
            else -> R.string.str_media_permission_all
        }
        val info = DialogInfo2(
            title = activity.getString(R.string.str_media_permission_title),
            content = activity.getString(content),
            positiveText = activity.getString(R.string.str_media_permission_go_settings),
            negativeText = activity.getString(R.string.str_later)
        )
        val fragment = DoubleHorizontalOperationDialogFragment()
        fragment.arguments = bundleOf("p_dialog_info" to info)
        fragment.callback = PermissionDeniedDialogCallback(
            { onPositive?.invoke() },
            { onNegative?.invoke() },
            { onDismiss?.invoke() }
        )
        fragment.show(activity.supportFragmentManager, "media_permission")
    }
}
