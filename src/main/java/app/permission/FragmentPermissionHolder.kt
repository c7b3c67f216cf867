package app.permission

import ai.cyvevia.video.editor.TaggedHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class FragmentPermissionHolder(val fragment: Fragment, val callback: TaggedHandler) {
    val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Results that callback.isFromActivityResultTagged rejects are dropped, with neither
        // onGranted nor onDenied called.
        if (callback.isFromActivityResultTagged(it)) {
            if (it.all { entry -> entry.value }) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        }
    }

}
