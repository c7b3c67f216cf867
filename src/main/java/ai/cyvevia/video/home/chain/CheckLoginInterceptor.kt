/*
 * Gates an upload flow on the signed-in account: a signed-in user passes straight through, and
 * anyone else is asked to log in. If the user agrees, a login fragment is added and its result
 * decides the outcome. Both waits are suspensions resumed from UI callbacks, so intercept stays
 * suspended until the user answers the prompt and, after agreeing, until the login fragment
 * reports back. A missing, finishing or destroyed activity counts as a block.
 */
package ai.cyvevia.video.home.chain

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.home.TemplateResultCallback
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.DoubleHorizontalOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.user.AccountSession

/**
 * 未登录会话的拦截
 */
class CheckLoginInterceptor(activity: AppCompatActivity) : PrepareProjectUploadInterceptor {

    /**
     * Held weakly so a suspended interceptor does not keep the activity reachable; a cleared
     * reference later blocks the flow instead of showing any UI.
     */
    private val activityRef = WeakReference(activity)

    override suspend fun intercept(): Boolean {
        if (AccountSession.isSignedIn()) {
            return false // 已登录，不拦截
        }
        // From here every exit returns true except the one after login, where only a login result
        // read as not negative lets the chain continue.
        val activity = activityRef.get() ?: return true
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Suspends until one of the two dialog buttons resumes it, the positive button with
            // true and the negative button with false.
            val positive = suspendCancellableCoroutine<Boolean> { continuation ->
                // 展示未登录提示弹框
                val dialogPresenter = DialogFragmentPresenter(activity)
                val dialogInfo = DialogInfo2(
                    getStringRes(
                        R.string.str_not_login,
                        App.instance
                    ),
                    getStringRes(
                        R.string.str_login_before_share,
                        App.instance
                    ),
                    Gravity.START,
                    false,
                    getStringRes(
                        R.string.str_go_login,
                        App.instance
                    ),
                    getStringRes(
                        R.string.str_later,
                        App.instance
                    )
                )
                val fragment = DoubleHorizontalOperationDialogFragment()
                fragment.arguments = bundleOf("p_dialog_info" to dialogInfo)
                fragment.callback = object : IOperationDialogCallback {
                    override fun onPositiveClick() {
                        continuation.resume(true)
                    }

                    override fun onNegativeClick() {
                        continuation.resume(false)
                    }

                    // Dismissal only unregisters the presenter from the lifecycle it is added to
                    // below, so it stays registered just while the dialog is up.
                    override fun onDismiss() {
                        activityRef.get()?.lifecycle?.removeObserver(dialogPresenter)
                    }
                }
                // Registered before showing so the presenter follows the activity lifecycle while
                // the dialog is displayed.
                activity.lifecycle.addObserver(dialogPresenter)
                dialogPresenter.showDialog(fragment, "copyright_notice")
            }
            if (positive) {
                val negative = suspendCancellableCoroutine<Boolean> { continuation ->
                    val loginParameter = LoginParameter(bindingAfterLogging = false)
                    val args = Bundle().apply { putParcelable("ThirdAuthLoginFragmentKey", loginParameter) }
                    val fragment = ThirdAuthLoginFragment().apply { arguments = args }
                    val fragmentManager = activity.supportFragmentManager
                    // Allowing state loss avoids an exception if the activity has already saved
                    // its state; the fragment is added by tag only, with no container view.
                    fragmentManager.commit(allowStateLoss = true) {
                        setReorderingAllowed(true)
                        add(fragment, "login")
                    }
                    // The result posted under this key goes to TemplateResultCallback, which
                    // resumes this suspension with the value used as negative.
                    fragment.setFragmentResultListener(
                        "login_result_key",
                        TemplateResultCallback(continuation, 2)
                    )
                }
                // Inverted because true means block: a login result of false makes intercept
                // return false, so the next interceptor runs.
                return !negative
            }
            return true
        }
        return true
    }
}
