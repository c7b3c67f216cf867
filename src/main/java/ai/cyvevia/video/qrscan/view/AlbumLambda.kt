package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.qrscan.QrScanActivity
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import component.FragmentComponent
import settings.openAppSettingsFromFragment

/**
 * arity picks the action invoke runs; any value other than 0 to 3 turns the torch off.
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

        3 -> fragment.requireContext().openAppSettingsFromFragment(fragment)
        else -> {
            fragment.viewModel.setTorch(false)
        }
    }

}
