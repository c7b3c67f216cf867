/*
 * Drives the home page's cloud tab end to end through HomeRun and the test network. The server's
 * project list and size table are seeded before HomeRun starts. The tab is clicked and the login
 * prompt and login fragment are checked. Then a verify-code login through the user API and a saved
 * account session switch the page to the project list and space usage. idle polls the main looper
 * between steps, and the After method ends the run and logs out.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.widget.project.ProjectItemVH
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.view.View
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.user.AccountSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cloud tab asks a signed-out user to log in; signed in, it lists the account's cloud projects and its space. */
@RunWith(RobolectricTestRunner::class)
class CloudProjectsTest {
    /**
     * lateinit, so the After method can tell through isInitialized whether a run was ever started.
     */
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
        // Logout runs however far the test got, so each test begins signed out.
        runBlocking { AccountSession.logout() }
    }

    /**
     * Child fragments may exist before their views. Only one with a created view is returned,
     * otherwise null.
     */
    private fun cloudPage() = run.home.childFragmentManager.fragments.firstOrNull { it is CloudProjectsFragment && it.view != null } as CloudProjectsFragment?

    @Test
    fun signedOutUserIsAskedToLogInThenSeesTheCloudProjectsAndSpace() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cloudProjects.projects.clear()
        server.cloudProjects.projectSizes.clear()
        server.cloudProjects.projects += "{\"id\":\"c7\",\"userID\":\"u1\",\"name\":\"Harbour\",\"author\":\"Ann\",\"duration\":12000," +
            "\"frameSize\":\"1920x1080\",\"createdAt\":1700000000,\"resource\":[{\"size\":10,\"etag\":\"e1\",\"type\":\"video\"}]," +
            "\"share\":{\"name\":\"Harbour\",\"juiceAmount\":0,\"comment\":\"\"}}"
        // 3 MiB for project c7, which the usage text below shows as 3.0 MB.
        server.cloudProjects.projectSizes["c7"] = 3L * 1024 * 1024
        run = HomeRun()

        // Tab index 1 is the tab that hosts CloudProjectsFragment.
        run.home.binding.tabLayout.getTabAt(1)!!.view.performClick()
        idle { cloudPage() != null }
        val page = cloudPage()!!
        idle { page.binding.loginContainer.visibility == View.VISIBLE }
        // While signed out, the space view stays gone and the login container is shown.
        assertEquals(View.GONE, page.binding.cloudSpaceView.visibility)
        page.binding.login.performClick()
        // The login click opens a ThirdAuthLoginFragment tagged login. It is dismissed so that the
        // login can go through the API below instead.
        idle { page.childFragmentManager.findFragmentByTag("login") is ThirdAuthLoginFragment }
        (page.childFragmentManager.findFragmentByTag("login") as ThirdAuthLoginFragment).dismissAllowingStateLoss()

        val phone = "13800003333"
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            // The code is read back from the server's record of the last code sent to this phone,
            // so the send above must come first.
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        }
        // Only the saved session changes here, and the page is then waited on to switch by itself.
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }

        // Both conditions are awaited together: the login container gone and exactly one row,
        // which is c7.
        idle { page.binding.loginContainer.visibility == View.GONE && page.binding.projectList.childCount == 1 }
        val row = page.binding.projectList.getChildViewHolder(page.binding.projectList.getChildAt(0)) as ProjectItemVH
        assertEquals("Harbour", row.binding.projectName.text.toString())
        // The cloud keeps a project's duration in milliseconds: 12000 is 12 s.
        assertEquals("00:12", row.binding.projectParameter.text.substring(0, 5))
        idle { page.binding.cloudSpaceView.binding.usageText.text.isNotEmpty() }
        // The used size is shown in MB and the quota in G, separated by a slash.
        assertEquals("3.0 MB / 1.0 G", page.binding.cloudSpaceView.binding.usageText.text.toString())
        // A space without a quota yet is passed over, and the next space still shows.
        page.cloudProjectsViewModel.cloudSpaceInfo.value = CloudProjectsViewModel.CloudSpaceInfo(0, 0)
        // idle runs its loop at least once, so a true condition gives one looper step in which the
        // zero quota is observed.
        idle { true }
        // 1L shl 30 is 1 GiB, so the text becomes 2.0 MB / 1.0 G.
        page.cloudProjectsViewModel.cloudSpaceInfo.value = CloudProjectsViewModel.CloudSpaceInfo(2L * 1024 * 1024, 1L shl 30)
        idle { page.binding.cloudSpaceView.binding.usageText.text.toString() == "2.0 MB / 1.0 G" }
    }
}
