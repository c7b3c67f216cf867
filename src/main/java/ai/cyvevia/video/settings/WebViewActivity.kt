/*
 * Hosts a WebViewFragment for the LinkJumpType passed in the intent and reports how long the user
 * agreement or privacy policy page was shown. onCreate reads the type, falling back to
 * PrivacyPolicy, and adds the fragment with its title and URL only on first creation. onStart
 * records the start time, and onStop reads the type again and sends the time shown in whole
 * seconds; other types send nothing.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ActivityWebViewBinding
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.renbenix.cyvevia.util.extensions.ContextUtils.hideSystemBars
import app.cyvevia.action.IntentExtras
import compat.isAndroid13OrLater
import app.util2.AppUtils
import kotlin.LazyThreadSafetyMode
import app.collect.EventReporter

class WebViewActivity : AppCompatActivity() {

    /**
     * No synchronization, so the binding must only be read on the main thread.
     */
    private val bindingLazy = AppUtils.createLazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    companion object {
        const val KEY_EXTRA = "key_extra"
    }

    private var startTime = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemBars()
        setContentView(bindingLazy.value.root)

        // After recreation the fragment manager restores the fragment it already has, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {

            val intent = this.intent

            // Newer devices read the extra through IntentExtras and older ones through
            // getSerializableExtra; if it is missing or of another type, it falls back to
            // PrivacyPolicy.
            val type = if (isAndroid13OrLater(intent)) {
                IntentExtras.getLinkJumpType(intent) as? LinkJumpType
            } else {
                intent.getSerializableExtra(KEY_EXTRA) as? LinkJumpType
            } ?: LinkJumpType.PrivacyPolicy

            supportFragmentManager.commit {
                // Reordering lets the fragment manager run the add transaction as one optimized
                // operation.
                setReorderingAllowed(true)
                add(R.id.container, WebViewFragment().apply {
                    this.arguments = bundleOf(
                        Pair(WebViewFragment.KEY_EXTRA_TITLE, type.title),
                        Pair(WebViewFragment.KEY_EXTRA_URL, type.url)
                    )
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start, so each visible stretch is timed on its own.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Reads the type with the same fallback as onCreate, so an intent with no extra is
        // reported as the privacy page.
        val type = if (isAndroid13OrLater(intent)) {
            IntentExtras.getLinkJumpType(intent) as? LinkJumpType
        } else {
            intent.getSerializableExtra(KEY_EXTRA) as? LinkJumpType
        } ?: LinkJumpType.PrivacyPolicy
        if (type ==LinkJumpType.UserAgreement) {
            // Both values are in whole seconds: starting at 10500 ms and stopping at 13400 ms
            // sends startTime "10" and cost "2".
            EventReporter.sendPageCost(
                "page_user_agreement",
                startTime = (startTime / 1000).toString(),
                cost =  ((System.currentTimeMillis() - startTime) / 1000).toString()
            )
        } else if (type ==LinkJumpType.PrivacyPolicy) {
            EventReporter.sendPageCost(
                "page_privacy",
                startTime = (startTime / 1000).toString(),
                cost =  ((System.currentTimeMillis() - startTime) / 1000).toString()
            )
        }
    }
}
