/*
 * Receives values from the login screen's flows and applies each one to the DefaultLoginFragment's
 * views. The kind fixed at construction decides how the untyped value is cast and handled.
 * Branches cover phone text, login button enablement, checkbox state, the tips bubble, input
 * focus, the code button's enablement and label, code-fetch effects, login results and peek-height
 * events. The login result branch also launches ClearLoginStateLambda, so the view model's state
 * flow returns to null after each value it handles. A value of the wrong type for the kind throws
 * ClassCastException at the cast.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R.string
import ai.cyvevia.video.login.uistate.LoginUiStates
import ai.cyvevia.video.login.uistate.LoginViewInputType
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidget.R.layout
import com.renbenix.cyvevia.uiwidget.databinding.DialogUserLoginAgrementBinding
import com.renbenix.cyvevia.util.extensions.ToastUtils
import dialog.UserLoginAgreementDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.login.state.CodeCountDowning
import app.login.state.CodeFetchFailed
import app.login.state.CountdownCodeState
import app.login.state.IdleCodeState
import app.login.state.LoginEffect
import app.login.state.LoginFailed
import app.login.state.LoginResultEvents
import app.login.state.LoginUiState
import app.login.state.LoginUserInfoCompleted
import app.login.state.OperationRequest
import loginstate.PeekHeightEvent
import loginstate.PeekHeightOffset
import loginstate.PeekHeightReset
import androidx.core.view.OneShotPreDrawListener

/**
 * Collects the login screen's UI flows; [kind] selects which flow this instance handles.
 */
class LoginStateCollector(private val scope: CoroutineScope, private val fragment: DefaultLoginFragment, private val kind: Int) :
    FlowCollector<Any?> {
    /**
     * Constants for the kind values 1, 2, 4, 6, 7 and 8 matched in emit; kinds 0, 3 and 5 are
     * passed as bare numbers.
     */
    companion object {
        const val TYPE_LOGIN_BTN = 1
        const val TYPE_AUTH_BTN = 2
        const val TYPE_COMMAND = 4
        const val TYPE_UI_STATE_FLOW = 6
        const val TYPE_VERIFY_CODE = 7
        const val TYPE_LOGIN_BTN_LOADING = 8
    }

    override suspend fun emit(value: Any?) {
        val v = value
        val c = fragment
        // Any kind outside 0 to 8 falls to the else branch and must carry a PeekHeightEvent.
        when (kind) {
            0 -> {
                // A non-empty phone string shows the clear button, and clearInvalidHint runs on
                // every change, including an empty one.
                v as String
                c.binding.phoneInput.setClearVisible(v.isNotEmpty())
                c.clearInvalidHint()
            }
            1 -> {
                v as Boolean
                c.binding.btnLogin.isEnabled = v
            }
            2 -> {
                v as Boolean
                c.binding.checkbox.isChecked = v
            }
            3 -> {
                when (v as TipsBubbleUiState) {
                    TipsBubbleUiState.DISPLAY -> {
                        // The bubble grows from zero scale and transparency to full size with all
                        // three animators played together. The set is posted to the view's message
                        // queue rather than started inline.
                        val scaleAnimationX = ObjectAnimator.ofFloat(c.binding.tipsBubble, View.SCALE_X, 0F, 1F)
                        val scaleAnimationY = ObjectAnimator.ofFloat(c.binding.tipsBubble, View.SCALE_Y, 0F, 1F)
                        val alphaAnimation = ObjectAnimator.ofFloat(c.binding.tipsBubble, View.ALPHA, 0F, 1F)
                        c.binding.tipsBubble.post {
                            AnimatorSet().apply {
                                playTogether(scaleAnimationX, scaleAnimationY, alphaAnimation)
                                start()
                            }
                        }
                    }
                    TipsBubbleUiState.DISMISS -> {
                        c.hideHintWithFade()
                    }
                }
            }
            4 -> {
                // OneShotPreDrawListener runs LoginFocusRunnable once, just before the input's
                // next draw, with 0 for the phone field and 1 for the code field.
                when (v as LoginViewInputType?) {
                    LoginViewInputType.MOBILE -> {
                        OneShotPreDrawListener.add(c.binding.phoneInput, LoginFocusRunnable(c, 0))
                        c.clearInvalidHint()
                    }
                    LoginViewInputType.VERIFY_CODE -> {
                        OneShotPreDrawListener.add(c.binding.verifyCodeInput, LoginFocusRunnable(c, 1))
                        c.clearInvalidHint()
                    }
                    null -> {
                        // null means no field is active, so the keyboard is hidden and both inner
                        // edit texts lose focus.
                        c.phoneHelper.hideSoftInput(c.requireActivity(), c.binding.container)
                        c.binding.phoneInput.binding.etInput.clearFocus()
                        c.binding.verifyCodeInput.binding.etInput.clearFocus()
                    }
                }
            }
            5 -> {
                v as Boolean
                c.binding.verifyCodeInput.setRightButtonEnable(v)
            }
            6 -> {
                when (val state = v as OperationRequest) {
                    // IdleCodeState shows the plain label, while CountdownCodeState formats its
                    // remaining time into the regain label; for example, time 45 passes "45".
                    IdleCodeState -> {
                        c.binding.verifyCodeInput.setRightButtonText(c.requireContext().getString(string.user_login_get_verify_code))
                    }
                    is CountdownCodeState -> {
                        c.binding.verifyCodeInput.setRightButtonText(
                            c.requireContext().getString(string.user_login_regain_verify_code, state.time.toString()),
                        )
                    }
                }
            }
            7 -> {
                when (val event = v as VerificationCodeFetchEvents) {
                    // A bad phone number gets a toast plus a lasting mark: the phone field is set
                    // invalid and the hint stays visible.
                    LoginEffect.ERROR_PHONE_NO -> {
                        ToastUtils.showToast(c.requireContext(), c.requireContext().getString(string.user_login_input_correct_phone_no))
                        c.binding.phoneInput.setIsValid(false)
                        c.binding.tvLoginInValidHint.text = c.requireContext().getString(string.user_login_input_correct_phone_no)
                        c.binding.tvLoginInValidHint.visibility = View.VISIBLE
                    }

                    is CodeCountDowning -> {
                        // Countdown and fetch-failure events only toast the message they carry,
                        // and NONE does nothing.
                        ToastUtils.showToast(c.requireContext(), event.message)
                    }

                    is CodeFetchFailed -> {
                        ToastUtils.showToast(c.requireContext(), event.message)
                    }

                    LoginEffect.NONE -> {}
                }
            }
            8 -> {
                when (val event = v as LoginUiState?) {
                    // null is the cleared state written back by ClearLoginStateLambda and shows
                    // nothing.
                    null -> {}
                    LoginResultEvents.ERROR_PHONE_NO -> {
                        ToastUtils.showToast(c.requireContext(), c.requireContext().getString(string.user_login_input_correct_phone_no))
                        c.binding.phoneInput.setIsValid(false)
                        c.binding.tvLoginInValidHint.text = c.requireContext().getString(string.user_login_input_correct_phone_no)
                        c.binding.tvLoginInValidHint.visibility = View.VISIBLE
                    }

                    LoginResultEvents.ERROR_VERIFY_CODE -> {
                        ToastUtils.showToast(c.requireContext(), c.requireContext().getString(string.verify_code_incorrect))
                    }

                    LoginResultEvents.SHOW_LOADING -> {
                        // Reading loadingDialogLazy.value creates the dialog on first use. The
                        // LoginFailed and LoginUserInfoCompleted branches dismiss it.
                        c.loadingDialogLazy.value.show()
                    }

                    LoginResultEvents.SHOW_LOGIN_PROTOCOL -> {
                        val context = c.requireContext()
                        // The agreement dialog gets a freshly inflated binding. Its callback ticks
                        // the checkbox and then closes the dialog.
                        val agreementDialog = UserLoginAgreementDialog(context, 0)
                        agreementDialog.binding = DialogUserLoginAgrementBinding.bind(
                            LayoutInflater.from(context).inflate(layout.dialog_user_login_agrement, null, false),
                        )
                        agreementDialog.callback = {
                            c.binding.checkbox.isChecked = true
                            agreementDialog.dismiss()
                        }
                        agreementDialog.show()
                    }

                    is LoginFailed -> {
                        c.loadingDialogLazy.value.dismiss()
                        // VERIFY_CODE_ERROR and PHONE_NUM_INVALID mark the matching field invalid
                        // and show their hint text. OTHER shows a toast only when the message is
                        // non-empty.
                        when (event.code) {
                            LoginUiStates.Failed.Type.VERIFY_CODE_ERROR -> {
                                c.binding.verifyCodeInput.setIsValid(false)
                                c.binding.tvLoginInValidHint.text = c.requireContext().getString(string.verify_code_incorrect)
                                c.binding.tvLoginInValidHint.visibility = View.VISIBLE
                            }

                            LoginUiStates.Failed.Type.PHONE_NUM_INVALID -> {
                                c.binding.phoneInput.setIsValid(false)
                                c.binding.tvLoginInValidHint.text = c.requireContext().getString(string.phone_num_invalid)
                                c.binding.tvLoginInValidHint.visibility = View.VISIBLE
                            }

                            LoginUiStates.Failed.Type.OTHER -> {
                                if (event.message.isNotEmpty()) {
                                    ToastUtils.showToast(c.requireContext(), event.message)
                                }
                            }
                        }
                    }

                    is LoginUserInfoCompleted -> {
                        c.loadingDialogLazy.value.dismiss()
                        // On success, the loading dialog and then the fragment itself are
                        // dismissed before the success toast.
                        c.dismiss()
                        ToastUtils.showToast(c.requireContext(), c.requireContext().getString(string.user_login_sucess))
                    }
                }

                val model = c.viewModel
                // This runs after every value, null included, so the handled result does not stay
                // in the state flow.
                model.viewModelScope.launch(block = ClearLoginStateLambda(model))
            }
            else -> {
                when (val peekHeightEvent = v as PeekHeightEvent) {
                    is PeekHeightReset -> {
                        // A reset animates to the fixed default height. An offset animates to
                        // PEEK_HEIGHT_BASE plus the offset; for example, offset 200 targets
                        // PEEK_HEIGHT_BASE + 200.
                        c.animatePeekHeight(DefaultLoginFragment.DEFAULT_PEEK_HEIGHT)
                    }
                    is PeekHeightOffset -> {
                        c.animatePeekHeight(peekHeightEvent.offset + DefaultLoginFragment.PEEK_HEIGHT_BASE)
                    }
                }
            }
        }
    }
}
