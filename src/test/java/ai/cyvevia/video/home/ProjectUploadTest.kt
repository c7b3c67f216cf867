/*
 * Signs a user in by SMS code, opens MainActivity with the Choreographer paused, and reaches
 * HomeFragment through MainFragment. The test then creates a local project and starts an
 * upload-only share through the home view model. After the dialog's button is tapped, it waits for
 * a new server upload and for uploadJob to clear. It checks the server's listing, the metadata
 * file on the CDN, the absent share result and the success toast. A second test converts a
 * TextContent to its cloud bean and checks the padding property. The tear-down undoes store edits,
 * the session and the guide preference.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.App
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.editor.text.usecase.CloudLayerBeanConverter
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.os.Looper
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.TextContent
import app.user.AccountSession
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Vector2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import ai.cyvevia.video.main.finishOpsStoreEdits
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
import us.renbenix.cyvevia.repository.font.FontRepository
import java.time.Duration

/** A signed-in user uploads a local project from Home; the server registers it, receives its files and lists it. */
@RunWith(RobolectricTestRunner::class)
class ProjectUploadTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        runBlocking { AccountSession.logout() }
        // Reset because the test set this key to true before building the activity.
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun uploadedProjectIsRegisteredAndListedOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Firebase is initialized before the network and MainActivity are set up.
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        val phone = "13800002222"
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        }
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
        AppPreferences.putBoolean("key_guide_page", true)
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        // Commits queued fragment transactions so that MainFragment and HomeFragment can be found
        // in the lines below.
        activity.supportFragmentManager.executePendingTransactions()
        // first throws NoSuchElementException if no fragment of that type is present.
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val home = main.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // The cast exposes the generated component's providers, used for the project repository
        // below.
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Trip", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1920, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        val local = runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner(user.userId, user.nickname)).first()!! }

        // UPLOAD_ONLY is the page type that, as asserted below, gives no share result.
        home.viewModel.sharePage(local.id, ProjectType.NATIVE, ProjectSharePageType.UPLOAD_ONLY)
        idle { home.downloadDialog != null }
        // The server replacement keeps earlier tests' uploads: this run's is the next one.
        val before = server.cloudProjects.uploaded.size
        home.downloadDialog!!.binding.tvCreateAndShare.performClick()
        // Both parts are needed: the upload being counted and the view model's uploadJob returning
        // to null.
        idle { server.cloudProjects.uploaded.size > before && home.viewModel.uploadJob == null }

        // last() picks this run's upload, because the list can still hold earlier ones.
        val id = server.cloudProjects.uploaded.last()
        val listed = server.cloudProjects.projects.single { it.contains("\"id\":\"$id\"") }
        assertTrue(listed, listed.contains("\"guid\":\"${local.id}\"") && listed.contains("\"name\":\"Trip\""))
        // For a user u7 and cloud id c1, the single file must sit under project/u7/c1/.
        val meta = server.cdn.files.keys.single { it.startsWith("project/${user.userId}/$id/") }
        assertTrue(String(server.cdn.files[meta]!!).contains(local.id))
        // An upload-only run leaves the share result state null.
        assertEquals(null, home.viewModel.shareResultState.value)
        assertEquals(app.getString(ai.cyvevia.video.R.string.str_upload_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun uploadedTextKeepsItsPaddingAxes() = runBlocking {
        // Every call on this proxy returns null; a FontRepository method with a primitive return
        // type would throw NullPointerException.
        val fonts = java.lang.reflect.Proxy.newProxyInstance(FontRepository::class.java.classLoader, arrayOf(FontRepository::class.java)) { _, _, _ -> null } as FontRepository
        val text = TextContent(
            "t", TextStyleValue("Hi", 1), TextFontValue("/fonts/a.ttf"), TextStyleValue("", 3), TextStyleValue("", 2),
            TextStyleValue(230, 4), TextStyleValue(325, 5), TextStyleValue(1f, 1f, 1f, 1f), TextStyleValue(3f, 7f), false
        )
        val bean = CloudLayerBeanConverter(fonts).textContentBean(text)
        // The ninth argument, TextStyleValue(3f, 7f), must come out as the TextSizePadding
        // property with x 3 and y 7. single fails if there is no such property or more than one.
        assertEquals(Vector2(3f, 7f), bean.properties.single { it.name == "TextSizePadding" }.value)
    }
}
