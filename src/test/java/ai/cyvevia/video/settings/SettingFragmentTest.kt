/*
 * Drives the settings page that SettingsScreen opens from Home and checks two of its rows. For the
 * agreement row, the test finds the web page's loaded URL and fetches it from the server
 * replacement. For the version row, it checks that a hidden tap counter puts device info on the
 * clipboard. Each test ends with SettingsScreen.end, which resets the session, the guide flag and
 * the ops store for the next test.
 */
package ai.cyvevia.video.settings

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Home's settings button opens the settings page; its rows do what the page binds to them. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    @After
    fun end() = SettingsScreen.end()

    /** The user-agreement row opens the agreement page, which the server replacement serves. */
    @Test
    fun agreementRowOpensTheServedPage() {
        val settings = SettingsScreen.open()
        settings.binding.layoutSharedUsers.performClick()
        val activity = SettingsScreen.activity
        // The web page's fragment is committed asynchronously, so the test waits until it has a
        // view before casting it and reading its title and WebView.
        SettingsScreen.idle { activity.supportFragmentManager.findFragmentByTag("webview")?.view != null }
        val page = activity.supportFragmentManager.findFragmentByTag("webview") as WebViewFragment
        assertEquals(LinkJumpType.UserAgreement.title, page.binding.pageTitle.text.toString())
        // Robolectric's WebView shadow renders nothing and only records the URL passed to loadUrl,
        // so the test fetches that URL itself to prove the server serves the page.
        val url = shadowOf(webViewIn(page.requireView())).lastLoadedUrl
        assertEquals(SettingsScreen.server.url() + "user.html", url)
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertTrue(connection.inputStream.reader().readText().contains("User agreement"))
    }

    /** The version row copies the device's info on the eighth tap, not before. */
    @Test
    fun eighthVersionTapCopiesDeviceInfo() {
        val settings = SettingsScreen.open()
        val clipboard = settings.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Seven taps stay below the threshold, so the clipboard must still be empty.
        repeat(7) { settings.binding.tvVersion.performClick() }
        assertEquals(false, clipboard.hasPrimaryClip())
        settings.binding.tvVersion.performClick()
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Nobody signed in, so the uid line is empty and the copied text holds "\nuid: \n".
        assertTrue(copied, copied.startsWith("did: ") && copied.contains("\nuid: \n"))
        // The eighth tap resets the counter to 0, so a ninth tap starts a new count.
        assertEquals(0, settings.debugInfoClickCount)
    }

    /**
     * Searches depth first. A leaf that is neither a WebView nor a ViewGroup throws
     * ClassCastException, which runCatching turns into null so that firstNotNullOf skips it. If no
     * descendant is a WebView, firstNotNullOf throws NoSuchElementException.
     */
    private fun webViewIn(view: View): WebView =
        if (view is WebView) view else (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { webViewIn(view.getChildAt(it)) }.getOrNull()
        }
}
