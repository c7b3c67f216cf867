/*
 * Drives the login sheet's UI from three flows, each with its own collector chosen by type and
 * casting every value to that flow's type. Type 0 mirrors the agreement checkbox, type 1 shows or
 * fades out the tips bubble, and any other type handles login progress, success and failure. A
 * value of the wrong type throws ClassCastException, and an unmatched login state throws
 * NoWhenBranchMatchedException.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.R
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import ai.cyvevia.video.login.view.UserBindingDialogFragment
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.Toast
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.login.state.ThirdAuthCompleted
import app.login.state.ThirdAuthFailed
import app.login.state.ThirdAuthUiState
import app.login.state.TipsBubbleState
import app.user.AccountSession

class LoginStateCollector(
    private val scope: CoroutineScope,
    private val fragment: ThirdAuthLoginFragment,
    private val type: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (type) {
            0 -> fragment.binding.huaweiPolicy.isChecked = value as Boolean

            1 -> when (value as TipsBubbleUiState) {
                // The visibility check stops a repeated DISPLAY from restarting the pop-in while
                // the bubble is already shown; LoginAnimatorListener type 1 makes it visible as
                // the animation starts.
                TipsBubbleUiState.DISPLAY -> if (fragment.binding.enterExit.visibility != View.VISIBLE) {
                    //start show bubble
                    val animatorX = ObjectAnimator.ofFloat(fragment.binding.enterExit,
                        View.SCALE_X,
                        0f,
                        1.0f)
                    val animatorY = ObjectAnimator.ofFloat(fragment.binding.enterExit,
                        View.SCALE_Y,
                        0f,
                        1.0f)
                    val alpha = ObjectAnimator.ofFloat(fragment.binding.enterExit,
                        View.ALPHA,
                        0f,
                        1.0f)
                    // 创建一个动画集合
                    fragment.binding.enterExit.post {
                        // Posted to the view's message queue; the three animators then scale and
                        // fade the bubble in together over 500 ms with a bounce.
                        AnimatorSet().apply {
                            playTogether(animatorX, animatorY, alpha)
                            duration = 500
                            interpolator = BounceInterpolator()

                            addListener(LoginAnimatorListener(fragment, 1))
                            start()
                        }
                    }
                }

                TipsBubbleUiState.DISMISS -> {
                    fragment.fadeOutView()
                }
            }

            else -> when (val state = value as ThirdAuthUiState) {
                is ThirdAuthCompleted -> {
                    // On success, the sheet hides the loading helper, shows a toast and dismisses
                    // itself before deciding whether to ask for a phone number.
                    fragment.lazyHelper.value.dismiss()
                    Toast.makeText(fragment.requireContext(),
                        ContextUtils.getStringRes(R.string.user_login_sucess, fragment.requireContext()),
                        Toast.LENGTH_SHORT)
                        .show()
                    fragment.dismiss()
                    //登录后跟随绑定手机号
                    val account = AccountSession.getAccount()
                    val userInfo = account?.data
                    val mobile = if (account == null || userInfo == null)
                        null else userInfo.mobile
                    // A phone binding dialog is added only when the account has no mobile, and the
                    // caller's loginParameter asked for bindingAfterLogging; a missing account or
                    // missing data counts as having no mobile.
                    if (mobile.isNullOrEmpty()) {
                        val parameter = fragment.loginParameter
                        if (parameter != null && parameter.bindingAfterLogging) {
                            //绑定手机号
                            val dialogFragment = UserBindingDialogFragment()
                            val bundle = Bundle()
                            dialogFragment.arguments = bundle
                            val transition =
                                fragment.parentFragmentManager.beginTransaction()
                            // Added to the parent manager rather than this sheet's own, since the
                            // sheet is dismissed just above; its argument bundle is empty.
                            transition.add(dialogFragment, "UserBindingDialogFragment ")
                            transition.commit()
                        }
                    }
                }

                is ThirdAuthFailed -> {
                    fragment.lazyHelper.value.dismiss()
                    // Failure only hides the loading helper; a toast appears only when the message
                    // is non-empty.
                    if (state.message.isNotEmpty()) {
                        Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                TipsBubbleState.Loading -> {
                    fragment.lazyHelper.value.show()
                }

                // Start only calls the view model's showTipsBubble, and Other does nothing.
                TipsBubbleState.Start -> fragment.viewModel.showTipsBubble()

                TipsBubbleState.Other -> {}

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
