/*
 * Hosts a playground web page in a full-screen window that can draw into display cutouts. The page
 * address comes from the launching intent and is passed to a PlaygroundCommonFragment under the
 * same "key_url" key. The companion builds that intent and launches it through a launcher the
 * caller supplies, so the result returns to the caller. The fragment is added only when the
 * container is empty, so on recreation the restored fragment is kept.
 */
package ai.cyvevia.video.playground.common

import ai.cyvevia.video.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.AndroidEntryPoint
import ui.setFullscreenImmersive as setFullscreenLayout

@AndroidEntryPoint
class PlaygroundCommonActivity : Hilt_PlaygroundCommonActivity() {
    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens the H5 page at [url] here, through [launcher] so the caller gets its result. */
        fun startUgcH5Activity(context: Context, url: String, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, PlaygroundCommonActivity::class.java).putExtra("key_url", url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_particle)
        val attributes = window.attributes
        // Short-edges mode lets content extend into the cutout on the short screen edges, which
        // the full-screen layout set next relies on.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
        setFullscreenLayout()
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?: supportFragmentManager.beginTransaction().let {
                // A missing extra becomes an empty string, so the fragment's non-null read of
                // "key_url" does not throw.
                val url = intent.getStringExtra("key_url") ?: ""
                val arg = Bundle().apply {
                    putString("key_url", url)
                }
                val fragment = PlaygroundCommonFragment()
                fragment.arguments = arg
                it.add(R.id.fragment_container, fragment, "100").commit()
            }
    }
}
