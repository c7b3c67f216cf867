/*
 * Stops an action until the user is signed in, by suspending intercept while a login fragment is
 * shown and resuming it with the login result. Actions that need no login, and users who are
 * already signed in, pass straight through. A cleared, finishing or destroyed activity stops the
 * action. The activity is held weakly, so a pending interceptor does not keep it alive.
 */
package ai.cyvevia.video.vip.delegate.chain

import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.editor.preset.ResumeResultListener
import kotlin.coroutines.Continuation
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import app.collect.EventReporter
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import app.user.AccountSession

open class LoginInterceptor(activity: AppCompatActivity?) : IActionInterceptor {
    private val activityRef: WeakReference<AppCompatActivity> =
        WeakReference<AppCompatActivity>(activity)

    /**
     * Open so subclasses can skip login; returning false makes intercept return false without
     * showing anything.
     */
    open fun isLoginRequired(): Boolean {
        return true
    }

    override suspend fun intercept(): Boolean {
        return showLoginAndAwait()
    }

    /**
     * 显示登录并等待用户选择
     * 功能：检查登录状态，如果未登录则显示登录界面并等待用户选择
     * @return true-拦截（用户未完成登录或页面不可用），false-放行（无需登录、已登录或登录成功）
     * 实现机制：
     * 1. 检查是否需要登录（默认需要）
     * 2. 检查用户是否已登录（已登录则跳过拦截）
     * 3. 显示登录界面并等待用户选择结果
     */
    private suspend fun showLoginAndAwait(): Boolean {
        // 不需要登录时，拦截器返回 false，表示请求可以继续
        if (!isLoginRequired()) {
            return false
        }
        // 已登录时，拦截器返回 false，表示请求可以继续
        if (AccountSession.isSignedIn()) {
            return false
        }

        val activity = activityRef.get()

        // Activity 已销毁时，拦截器返回 true，表示拦截请求
        if (activity == null) return true

        if (activity.isFinishing || activity.isDestroyed) {
            return true
        }

        // The coroutine stays suspended until ResumeResultListener resumes it with the result
        // posted under login_result_key. That result is negated by .not(), so a true result
        // returns false and the chain continues, while false stops the action.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            EventReporter.report(
                GenCustomAction.CustomActionData(
                    "login_action",
                    null,
                    "",
                    GenLoginAction.Action.SHOW.value
                ),
                "custom_action"
            )

            // The login show event has already been reported above; the fragment receives a
            // default LoginParameter under ThirdAuthLoginFragmentKey.
            val fragment = ThirdAuthLoginFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(
                    "ThirdAuthLoginFragmentKey",
                    LoginParameter()
                )
            }
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                this.add(fragment, "login")
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state; the transaction runs asynchronously.
                commitAllowingStateLoss()
            }
            // The continuation is cast to Continuation<Any?> because ResumeResultListener takes
            // that type, while this coroutine expects a Boolean.
            fragment.setFragmentResultListener(
                "login_result_key",
                @Suppress("UNCHECKED_CAST")
                ResumeResultListener(continuation as Continuation<Any?>, 3)
            )
        }.not()
    }
}
