package ai.cyvevia.video.settings

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.HomeRun
import ai.cyvevia.video.main.finishOpsStoreEdits
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.UserInfoResponse
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.user.AccountSession
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/**
 * The settings page as a user reaches it: MainActivity after the guide, then Home's settings
 * button. [end] restores what the tests change (the session, the guide flag, the ops store).
 */
object SettingsScreen {

    lateinit var server: StubServer
    lateinit var activity: MainActivity
    lateinit var home: HomeRun

    /** The server replacement wired in, the start's session restore ended. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        server = TestNetwork.install(app)
        // App.onCreate restores the stored session on the account scope; that restore ends first.
        runBlocking { AccountSession.scope.coroutineContext[Job]!!.children.toList().joinAll() }
    }

    /** Home, then its settings button. [start] runs first unless [started]. */
    fun open(started: Boolean = false): SettingFragment {
        if (!started) start()
        home = HomeRun()
        activity = home.activity
        home.home.binding.settingsButton.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag(SettingFragment.TAG)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(SettingFragment.TAG) as SettingFragment
    }

    /** An account on the server replacement, signed in by phone code, stored as the program stores it. */
    fun signIn(phone: String): UserInfoResponse = runBlocking {
        VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
        val user = ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE))
        user
    }

    fun end() {
        finishOpsStoreEdits()
        runBlocking { AccountSession.logout() }
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** Runs the main looper (and the background work it waits on) until [done]: Home's tests' wait. */
    fun idle(done: () -> Boolean) = ai.cyvevia.video.home.idle(done)
}
