/*
 * Does the same work as the activity requester, but for a fragment. It reads the status from the
 * fragment's context and either reports to the listener at once or launches the system permission
 * request. The launcher registered at construction sends onGranted when every permission is
 * granted and onDenied otherwise. Both public methods quietly do nothing while the fragment has no
 * context.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionContract
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissions

class FragmentPermissionRequester(
    private val fragment: Fragment,
    private val listener: MediaPermissionResultListener
) : MediaPermissionContract {
    /**
     * The fragment must register before it is created, since a later call throws, so this stays a
     * field initializer.
     */
    private val launcher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.all { entry -> entry.value }) {
                listener.onGranted()
            } else {
                listener.onDenied()
            }
        }

    override fun request() {
        // A detached fragment has no context, so the request is dropped and the listener hears
        // nothing.
        val context = fragment.context ?: return
        val permissionStatus: PermissionStatus = MediaPermissions.status(this, context)

        // the first two statuses report back at once, the third asks for the permissions
        when (permissionStatus.ordinal) {
            0 -> {
                listener.onGranted()
            }

            1 -> {
                listener.onGranted()
            }

            2 -> {
                val permissions: Array<String> = MediaPermissions.permissions(this)
                launcher.launch(permissions)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun openSettings() {
        // As in request(), returning early keeps startActivity from being called on a fragment
        // that is not attached.
        val context = fragment.context ?: return
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        fragment.startActivity(intent)
    }
}
