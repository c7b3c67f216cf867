/*
 * Drives the main screen's second tab end to end under Robolectric against a stub server. The
 * setup signs a user in, publishes a preset and runs the preload to completion. The case then
 * checks that the WebView loads a local file copy, and that the bridge's applyResource opens the
 * template detail dialog and calls the page back. The After hook undoes the shared state the case
 * sets: pending store edits, the session, the preload singleton and the guide flag.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.DialogFragment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * The playground tab loads the plaza page that the H5 preload cached from the server, and the
 * page's "apply" call opens the template's detail.
 */
@RunWith(RobolectricTestRunner::class)
class PlaygroundTabTest {

    @After
    fun signOutAgain() {
        finishOpsStoreEdits()
        runBlocking { AccountSession.logout() }
        // Cleared so the next getInstance in another case builds its own manager.
        PreloadManager.instance = null
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun plazaPageOpensTheDetailOfATemplate() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        signIn(server, "13800005555")
        // The returned id is named in the bridge call below and must equal the detail's id.
        val presetId = server.presets.publish("author-27", "Sparkle", "Ann", "{}")
        // An earlier start of the playground cached the pages of the preload list.
        PreloadManager.instance = null
        // Runs inside runBlocking, so the cached files exist before the activity starts.
        runBlocking { PreloadManager.getInstance(app as App).preloadAll() }
        // Stored before the activity is built so its start reads it; signOutAgain puts it back to
        // false.
        AppPreferences.putBoolean("key_guide_page", true)
        // With the choreographer paused, frame callbacks wait for the idle calls that follow.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        // Index 1 is the tab whose selection adds PlaygroundFragment to main's child manager.
        main.binding.tabLayout.getTabAt(1)!!.select()
        // Waits for the fragment's view because its binding's webView is read next.
        idle { main.childFragmentManager.fragments.any { it is PlaygroundFragment && it.view != null } }
        val page = main.childFragmentManager.fragments.first { it is PlaygroundFragment } as PlaygroundFragment
        val web = shadowOf(page.binding.webView)
        idle { web.lastLoadedUrl != null }

        val url = web.lastLoadedUrl
        // The URL must be a local file ending in the home route with its resTypes query; it is
        // also the failure message.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html#/home?resTypes=project,preinstall"))
        // The file holds the heading served for that page path, so the cached copy is what loaded.
        assertTrue(File(Uri.parse(url).path!!).readText().contains("<h1>ugc-v3-h5/index.html</h1>"))

        val bridge = web.getJavascriptInterface("androidClient") as PlaygroundJsBridge
        bridge.applyResource("""{"type":"preset","id":"$presetId","callback":"onDetail"}""")
        // The dialog is added to the activity's manager, not the tab's child manager.
        idle { activity.supportFragmentManager.findFragmentByTag("templateDetailDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("templateDetailDialog") as DialogFragment
        @Suppress("DEPRECATION")
        val detail = dialog.requireArguments().getParcelable<TemplateDetail>("detail")!!
        assertEquals(presetId to "Sparkle", detail.id to detail.name)
        // The case ends only after the page is called back through the callback named in the
        // request.
        idle { web.lastEvaluatedJavascript?.startsWith("javascript:onDetail(") == true }
    }

}
