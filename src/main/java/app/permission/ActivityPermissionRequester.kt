/*
 * Asks for media permissions on behalf of an activity and reports the outcome to one listener.
 * request() reads the current status through MediaPermissions and either reports at once or
 * launches the system permission dialog. The launcher is registered when this object is built, and
 * its callback does the reporting. openSettings() opens the app's page in system settings.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionContract
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissions

class ActivityPermissionRequester(
    private val activity: FragmentActivity,
    private val listener: MediaPermissionResultListener
) : MediaPermissionContract {
    /**
     * AndroidX requires this registration before the activity reaches the STARTED state, so
     * construct the requester early, for example in onCreate.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // An empty result map counts as granted, because all() is true on an empty collection.
        if (it.all { entry -> entry.value }) {
            listener.onGranted()
        } else {
            listener.onDenied()
        }
    }

    override fun request() {
        val permissionStatus: PermissionStatus = MediaPermissions.status(this, activity)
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

    /**
     * Builds a package: URI from the activity's own package name so the settings screen opens for
     * this app.
     */
    override fun openSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
