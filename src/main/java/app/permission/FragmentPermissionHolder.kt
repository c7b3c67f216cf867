/*
 * Registers a permission launcher on a fragment and forwards its results to a TaggedHandler. It
 * forwards a result only when isFromActivityResultTagged accepts the result map, so several
 * holders can share one handler.
 */
package app.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class FragmentPermissionHolder(internal val fragment: Fragment, internal val callback: TaggedHandler) {
    internal val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (callback.isFromActivityResultTagged(it)) {
            if (it.all { entry -> entry.value }) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        }
    }

}
