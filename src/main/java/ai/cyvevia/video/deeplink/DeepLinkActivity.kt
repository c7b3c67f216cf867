/*
 * Entry point for deep links: it finishes at once and, for a shareLink host, passes the URI on to
 * MainActivity only when key_show_user_agreement reads false. Any other host, or an intent with no
 * data, does nothing.
 */
package ai.cyvevia.video.deeplink

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        intent?.data?.let { uri ->
            when (uri.host) {
                "shareLink" -> {
                    // The default is true, so a key that was never stored also blocks forwarding.
                    if (!AppPreferences.getBoolean2("key_show_user_agreement", true)) {
                        Intent(this, MainActivity::class.java)
                            .apply {
                                data = uri
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }
                            .also(::startActivity)
                    }
                }
            }
        }
    }
}
