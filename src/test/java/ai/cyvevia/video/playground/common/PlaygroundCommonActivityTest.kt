/*
 * Opens PlaygroundCommonActivity with an ops address, as if it were tapped from the home pop-up,
 * after a preload run against the stub server. It checks that the WebView loads the unzipped local
 * copy rather than the remote address. Then the bridge's doLogin shows the login sheet. A sign-in
 * on the server, followed by dismissing the sheet, leads to the page's callback, and closeWebView
 * finishes the activity. After signs out and drops the preload singleton.
 */
package ai.cyvevia.video.playground.common

import ai.cyvevia.video.App
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.playground.PlaygroundJsBridge
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.content.Intent
import android.net.Uri
import android.os.Looper
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.network.signIn
import ai.cyvevia.video.home.idle
import app.preload.PreloadManager
import app.user.AccountSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The generic H5 page opens the address that the ops server gave (the home page's pop-up
 * activity) on its cached copy; the page signs the user in and closes itself through the bridge.
 */
@RunWith(RobolectricTestRunner::class)
class PlaygroundCommonActivityTest {

    @After
    fun signOutAgain() {
        runBlocking { AccountSession.logout() }
        PreloadManager.instance = null
    }

    @Test
    fun opsPageSignsInAndClosesItself() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        PreloadManager.instance = null
        // Caches the page of the address given below, so the activity finds a local copy.
        runBlocking { PreloadManager.getInstance(app as App).preloadAll() }
        // The pop-up's tap opens its activity page here (HomeOperationClickListener).
        val intent = Intent(app, PlaygroundCommonActivity::class.java).putExtra("key_url", "https://h5.example/activity/spring")
        val controller = Robolectric.buildActivity(PlaygroundCommonActivity::class.java, intent).setup()
        val activity = controller.get()
        // The page fragment is added under the tag "100".
        val page = activity.supportFragmentManager.findFragmentByTag("100") as PlaygroundCommonFragment
        val web = shadowOf(page.binding.webView)
        idle { web.lastLoadedUrl != null }
        val url = web.lastLoadedUrl
        // The address's last segment, spring, maps to a file under /unzip/.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/unzip/spring"))
        assertTrue(File(Uri.parse(url).path!!).readText().contains("<h1>activity/spring</h1>"))

        val bridge = web.getJavascriptInterface("androidClient") as PlaygroundJsBridge
        // onSignedIn is the callback name that must later appear in the evaluated JavaScript.
        bridge.doLogin("""{"callback":"onSignedIn"}""")
        idle { activity.supportFragmentManager.findFragmentByTag("login") != null }
        // The sign-in happens while the sheet shows; the callback is awaited only after the sheet
        // is dismissed.
        signIn(server, "13800002828")
        (activity.supportFragmentManager.findFragmentByTag("login") as ThirdAuthLoginFragment).dismiss()
        idle { web.lastEvaluatedJavascript?.startsWith("javascript:onSignedIn(") == true }

        bridge.closeWebView("{}")
        // Checked without idling, so closeWebView must call finish before it returns.
        assertTrue(activity.isFinishing)
    }

}
