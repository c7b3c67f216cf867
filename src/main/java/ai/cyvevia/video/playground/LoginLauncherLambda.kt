/*
 * Shows a third-party login dialog fragment when invoked and passes the outcome to onResult as a
 * Boolean. invoke checks for an AppCompatActivity host, shows the fragment and reports a show
 * event. It then listens for a result under login_result_key.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.collect.gen.customaction.GenCustomAction.CustomActionData
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction.Action
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import app.collect.EventReporter
import bridge.ActivityCallback
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener

class LoginLauncherLambda(
    private val host: ActivityCallback,
    private val onResult: (Boolean) -> Unit
) {

    operator fun invoke() {
        // Without an AppCompatActivity there is no supportFragmentManager, so onResult gets false
        // at once and nothing is shown.
        val activity = host.getActivity() as? AppCompatActivity ?: run {
            onResult.invoke(false)
            return
        }
        val loginFragment = createLoginFragment()

        loginFragment.show(activity.supportFragmentManager, "login")

        // 注册统计
        EventReporter.report(
            CustomActionData("login_action", null, "", Action.SHOW.value),
            "custom_action"
        )

        val requestKey = "login_result_key"

        // A missing login_result parcel and an incomplete login both give false. Only isCompleted
        // == true gives true.
        loginFragment.setFragmentResultListener(
            requestKey,
            listener = { _, bundle ->
                val res = bundle.getParcelable<LoginResult>("login_result")?.isCompleted == true
                // 通知回调登录结果
                onResult.invoke(res)
            }
        )
    }

    private fun createLoginFragment(): ThirdAuthLoginFragment {
        val fragment = ThirdAuthLoginFragment()
        // The arguments carry a LoginParameter under ThirdAuthLoginFragmentKey with showImage set
        // to false.
        fragment.arguments = Bundle().apply {
            putParcelable("ThirdAuthLoginFragmentKey",
                LoginParameter(
                    showImage = false,
                )
            )
        }
        return fragment
    }
}
