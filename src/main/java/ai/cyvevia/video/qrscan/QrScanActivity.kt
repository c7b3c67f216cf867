/*
 * Runs the QR scan flow as a full-screen activity that swaps fragments in one container, starting
 * with AlbumFragment. Other pages move forward through switchFragment, which replaces the current
 * fragment with slide animations and can put it on the back stack. The flow ends in
 * onQrCodeScanFinished, which returns the content to the caller under RESULT_KEY.
 */
package ai.cyvevia.video.qrscan

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ActivityQrScanBinding
import ai.cyvevia.video.qrscan.view.AlbumFragment
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import ui.setFullscreenImmersive

@AndroidEntryPoint
class QrScanActivity : Hilt_QrScanActivity() {

    companion object {
        const val RESULT_KEY = "scanContent"
    }

    /**
     * NONE mode skips locking, so the binding must only be touched from one thread.
     */
    private val lazyBinding = lazy(LazyThreadSafetyMode.NONE) {
        ActivityQrScanBinding.inflate(layoutInflater)
    }

    fun switchFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        // allowStateLoss lets the commit run even after state is saved, though the change can be
        // lost if the activity is then restored.
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
            replace(R.id.fragmentContainerView, fragment, tag)
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(lazyBinding.value.root)

        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
        setFullscreenImmersive()
        // On recreation the fragment manager restores the fragment that was showing, so the flow
        // does not reset to the album page.
        if (savedInstanceState == null) {
            switchFragment(AlbumFragment(), "AlbumFragment", false)
        }
    }

    /** Ends the scan as the album page does: the content goes back under [RESULT_KEY] with RESULT_OK. */
    fun onQrCodeScanFinished(qrValue: String) {
        setResult(RESULT_OK, android.content.Intent().putExtra(RESULT_KEY, qrValue))
        finish()
    }
}
