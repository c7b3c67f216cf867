package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.qrscan.QrScanActivity
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import dagger.hilt.android.internal.managers.FragmentComponentManager as FragmentComponent
import app.support.AppUtil

/**
 * arity picks the action invoke runs; any value other than 0 to 3 ends the album's loading state.
 */
class AlbumLambda(val fragment: AlbumFragment, val arity: Int) : Function0<Any> {
    override fun invoke(): Any = when (arity) {
        0 -> FragmentComponent(fragment)
        1 -> MediaPermissionHandler(fragment = fragment, listener = ComponentDelegate(fragment, 6))
        2 -> {
            // Switches to the camera only when hosted by QrScanActivity; either way it returns
            // Unit.
            if (fragment.requireActivity() is QrScanActivity) {
                (fragment.requireActivity() as QrScanActivity).switchFragment(
                    CameraFragment(),
                    CameraFragment::class.java.simpleName,
                    true
                )
            }
            Unit
        }

        3 -> AppUtil.openAppSettingsFromFragment(fragment.requireContext(), fragment)
        else -> {
            // The denial dialog was dismissed: the loading set while the request was pending ends.
            fragment.viewModel.setLoading(false)
        }
    }

}
