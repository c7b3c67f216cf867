/*
 * Shows ParticleFragment in a full-screen window that draws into short-edge display cutouts. The
 * fragment is added only when the container holds none, so after recreation the restored fragment
 * is kept and not duplicated.
 */
package ai.cyvevia.video.playground.particle

import ai.cyvevia.video.R
import android.os.Bundle
import android.view.WindowManager
import dagger.hilt.android.AndroidEntryPoint
import ui.setFullscreenImmersive as setFullscreenLayout

@AndroidEntryPoint
class ParticleActivity : Hilt_ParticleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_particle)
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
        setFullscreenLayout()
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?: supportFragmentManager.beginTransaction().add(R.id.fragment_container, ParticleFragment()).commit()
    }
}
