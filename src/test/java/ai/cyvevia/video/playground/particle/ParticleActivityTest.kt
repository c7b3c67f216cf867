package ai.cyvevia.video.playground.particle

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.playground.PlaygroundJsBridge
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import us.renbenix.cyvevia.database.dao.ImportPresetDao
import java.time.Duration

/**
 * The particle plaza loads its cached page; a particle material that the page saves asks a
 * signed-out user to sign in, then is downloaded and added to the imported presets.
 */
@RunWith(RobolectricTestRunner::class)
class ParticleActivityTest {

    @After
    fun signOutAgain() {
        runBlocking { AccountSession.logout() }
        PreloadManager.instance = null
    }

    @Test
    fun savedParticleMaterialIsAddedAfterSignIn() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        val particle = server.presets.publish("author-29", "Snow particles", "Ann", "{}")
        PreloadManager.instance = null
        runBlocking { PreloadManager.getInstance(app as App).preloadAll() }

        // The editor's particle function opens the plaza.
        val activity = Robolectric.buildActivity(ParticleActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ParticleFragment
        val web = shadowOf(page.binding.webView)
        idle { web.lastLoadedUrl != null }
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("file://") && web.lastLoadedUrl.contains("/index.html#/home?resTypes=particle"))

        val bridge = web.getJavascriptInterface("androidClient") as PlaygroundJsBridge
        bridge.saveResource("""{"type":"preset","id":"$particle","callback":"onSaved"}""")
        // The server asks for an account: the sign-in sheet shows; the user signs in and it closes.
        idle { page.childFragmentManager.findFragmentByTag("login") != null }
        signIn(server, "13800002929")
        (page.childFragmentManager.findFragmentByTag("login") as ThirdAuthLoginFragment).dismiss()

        idle { web.lastEvaluatedJavascript?.startsWith("javascript:onSaved(") == true }
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("\\\"status\\\":true"))
        assertEquals(app.getString(R.string.str_added_preset_to_import), ShadowToast.getTextOfLatestToast())
        val graph = (app as App).generatedComponent() as SingletonComponentImpl
        val imported = runBlocking { (graph.importPresetDaoProvider.get() as ImportPresetDao).observeImportPresets().first() }
        assertTrue(imported.any { it.id == particle && it.name == "Snow particles" })
    }

    /** Template calls that the page cannot make here are answered as failures, and open nothing. */
    @Test
    fun templatesTheAppDoesNotTakeAreRefused() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        val activity = Robolectric.buildActivity(ParticleActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ParticleFragment
        val web = shadowOf(page.binding.webView)
        val bridge = web.getJavascriptInterface("androidClient") as PlaygroundJsBridge

        // A kind of template the app has no import for.
        bridge.saveResource("""{"type":"anime","id":"a1","callback":"onSaved"}""")
        idle { web.lastEvaluatedJavascript?.startsWith("javascript:onSaved(") == true }
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("\\\"status\\\":false,\\\"reason\\\":2"))
        assertEquals(app.getString(R.string.str_available_soon), ShadowToast.getTextOfLatestToast())

        // A project template opens only over the main page: here the page is told it cannot.
        bridge.applyResource("""{"type":"project","id":"p1","callback":"onDetail"}""")
        idle { activity.supportFragmentManager.findFragmentByTag("unsupported_link") != null }
        assertTrue(web.lastEvaluatedJavascript.startsWith("javascript:onSaved("))
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("templateDetailDialog"))
    }

}
