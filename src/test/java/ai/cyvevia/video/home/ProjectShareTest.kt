/*
 * Signs a user in by SMS code, creates a local project for that user and shares it from the
 * project row's option menu. After the share dialog's create-and-share button is tapped, the test
 * captures the intent that starts ShareProjectResultActivity. It checks the server's upload,
 * project listing and short-link records against that intent's ShareProjectInfo. It then builds
 * the result page from the same intent and checks the code, the link, the decoded QR bitmap and
 * the clipboard. The tear-down finishes the HomeRun and logs out.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import api.ApiHolder
import app.account.AccountInfo
import app.user.AccountSession
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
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
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user shares a local project from its row's menu; it is uploaded and shared on
 * the server, and the result page shows the share's code, its short link and the link's QR code.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectShareTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
        // Logout runs even when run was never set, so a sign-in made before a failure does not
        // persist.
        runBlocking { AccountSession.logout() }
    }

    @Test
    fun sharedProjectGetsACodeALinkAndAQrCode() {
        run = HomeRun()
        val phone = "13800003333"
        // The code is requested first, so the server has one to return from lastCode for the login
        // call.
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, run.server.user.lastCode(phone))).first()
        }
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
        // id is left empty; the id used below is the one on the project that createProject
        // returns.
        val config = ProjectConfig(
            id = "", name = "Harbour", nameSerial = 1, version = ProjectVersion.CURRENT_VERSION, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1920, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        val local = runBlocking { run.graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner(user.userId, user.nickname)).first()!! }
        // The row list must reach exactly one entry before the row's more button can be clicked.
        idle { run.localRows().size == 1 }

        run.localRows().single().binding.more.performClick()
        idle { ShadowDialog.getLatestDialog() is ProjectListOptionDialog && ShadowDialog.getLatestDialog().isShowing }
        val menu = ShadowDialog.getLatestDialog() as ProjectListOptionDialog
        // The share action is found by its visible label among the menu's TextView children. first
        // throws if no child carries that text.
        val share = run.activity.getString(R.string.str_project_option_share)
        (0 until menu.binding.actionsLayout.childCount).map { menu.binding.actionsLayout.getChildAt(it) as TextView }
            .first { it.text.toString() == share }.performClick()
        idle { run.home.downloadDialog != null }
        run.home.downloadDialog!!.binding.tvCreateAndShare.performClick()

        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the elvis keeps the first one seen
        // instead of reading the queue again.
        idle { started = started ?: shadowOf(run.activity).nextStartedActivity; started != null }
        assertEquals(ShareProjectResultActivity::class.java.name, started!!.component!!.className)
        // The cast fails unless the extra is the Project variant of ShareProjectInfo.
        val info = started!!.getParcelableExtra<ShareProjectInfo>("share_project_result_info") as ShareProjectInfo.Project

        // The server registered the upload, shared it and made the short link that the page gives.
        val id = run.server.cloudProjects.uploaded.single()
        val listed = run.server.cloudProjects.projects.single { it.contains("\"id\":\"$id\"") }
        // The listing must tie the cloud id to the local project's guid and carry a share entry
        // named after the project.
        assertTrue(listed, listed.contains("\"guid\":\"${local.id}\"") && listed.contains("\"share\":{\"name\":\"Harbour\""))
        val code = info.simpleCode
        // For example, a code AB12 requires a link ending in /s/AB12.
        assertTrue(info.shortUrl, info.shortUrl.endsWith("/s/$code"))
        // The first entry recorded under the code must be the uploaded project's cloud id.
        assertEquals(id, run.server.cloudProjects.shortLinks[code]!![0])

        // The intent was only recorded, not run, so the page is built from it here.
        val page = Robolectric.buildActivity(ShareProjectResultActivity::class.java, started).setup().get()
        val card = page.binding.simpleCodeView
        // The card and the code's text view inside it share the id simpleCodeView.
        val shown = generateSequence(listOf<View>(card)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }.flatten()
        assertEquals(code, shown.filterIsInstance<TextView>().single { it.id == R.id.simpleCodeView }.text.toString())
        assertEquals(info.shortUrl, card.findViewById<TextView>(R.id.shortLinkView).text.toString())
        val qr = (card.findViewById<ImageView>(R.id.qrCodeView).drawable as BitmapDrawable).bitmap
        // Pixels are copied row by row with a stride of the bitmap width, as ARGB ints.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The code is drawn with no quiet zone around it (margin 0): read as the pure barcode that it is.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals(info.shortUrl, decoded.text)
        // The page copies the code as it opens.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The page was built outside the HomeRun, so it is finished separately.
        page.finish()
    }
}
