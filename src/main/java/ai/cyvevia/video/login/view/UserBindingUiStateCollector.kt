/*
 * Applies values from several view-model flows to the views of a UserBindingDialogFragment, using
 * index to decide which flow a collector instance serves and which type each value is cast to.
 * Each index drives one thing: the phone text, the login button's enabled state, input focus, the
 * enabled state and label of the code button, code-fetch effects, and the bind result. Any other
 * index feeds the countdown into the fragment's updateCheckCodeButton. A value of the wrong type
 * for its index fails the cast and throws. After each bind-result value, the collector pushes null
 * back into the view model's uiState2.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import ai.cyvevia.video.login.uistate.BindUiStates
import ai.cyvevia.video.login.uistate.LoginViewInputType
import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.core.view.OneShotPreDrawListener
import app.login.state.BindFailed
import app.login.state.BindUiState
import app.login.state.IdleCodeState as CountdownFinished
import loginstate.BindValidation
import app.login.state.CodeCountDowning
import app.login.state.CodeFetchFailed
import app.login.state.CountdownCodeState
import app.login.state.IdleCodeState
import app.login.state.LoginEffect
import app.login.state.OperationRequest
import app.login.state.UserInfoCompleted

/**
 * The scope parameter is stored but not read by emit; all behaviour depends on fragment and index.
 */
class UserBindingUiStateCollector(val scope: CoroutineScope, val fragment: UserBindingDialogFragment, val index: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            // Phone text: the clear button shows only when the text is non-empty, so "" hides it,
            // and the fragment's visibility update then runs.
            0 -> {
                (value as String).let { input ->
                    fragment.binding.phoneInput.setClearVisible(input.isNotEmpty())
                    UserBindingDialogFragment.updateViewTreeVisibility(fragment)
                }
            }

            // Login button: the Boolean maps directly to its enabled state.
            1 -> {
                val enable = value as Boolean
                fragment.binding.btnLogin.isEnabled = enable
            }

            // Focus: null hides the keyboard and clears focus from both fields, while MOBILE or
            // VERIFY_CODE defers focusing to a runnable that fires once before that field's next
            // draw, after layout.
            2 -> {
                when (value as LoginViewInputType?) {
                    null -> {
                        fragment.phoneHelper.value.hideSoftInput(fragment.requireActivity(), fragment.binding.root)
                        fragment.binding.phoneInput.binding.etInput.clearFocus()
                        fragment.binding.codeInput.binding.etInput.clearFocus()
                    }

                    LoginViewInputType.MOBILE -> {
                        OneShotPreDrawListener.add(
                            fragment.binding.phoneInput,
                            UserBindingFocusRunnable(
                                fragment,
                                0
                            )
                        )
                        UserBindingDialogFragment.updateViewTreeVisibility(fragment)
                    }

                    LoginViewInputType.VERIFY_CODE -> {
                        OneShotPreDrawListener.add(
                            fragment.binding.codeInput,
                            UserBindingFocusRunnable(
                                fragment,
                                1
                            )
                        )
                        UserBindingDialogFragment.updateViewTreeVisibility(fragment)
                    }
                }
            }

            // Code button enabled state, with the same direct Boolean mapping as index 1.
            3 -> {
                val isEnable = value as Boolean
                fragment.binding.codeInput.setRightButtonEnable(isEnable)
            }

            // Countdown text: a countdown state formats its time into the "regain" string, for
            // example time 30 fills the placeholder with "30", while the idle state restores the
            // plain "get code" label.
            4 -> {
                when (val counting = (value as OperationRequest)) {
                    is CountdownCodeState -> {
                        fragment.binding.codeInput.setRightButtonText(
                            fragment.requireContext().getString(
                                R.string.user_login_regain_verify_code,
                                counting.time.toString()
                            )
                        )
                    }

                    IdleCodeState -> {
                        fragment.binding.codeInput.setRightButtonText(
                            fragment.requireContext().getString(
                                R.string.user_login_get_verify_code
                            )
                        )
                    }
                }
            }

            // Code-fetch effects: an invalid phone gets a toast, the phone field is marked
            // invalid, and the same message appears in the inline hint; the other failures only
            // toast their message.
            5 -> {
                when (val effect = value as VerificationCodeFetchEvents) {
                    LoginEffect.InvalidPhone -> {
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.string.user_login_input_correct_phone_no)
                        )
                        fragment.binding.phoneInput.setIsValid(false)
                        fragment.binding.tvBindingInValidHint.text =
                            fragment.requireContext()
                                .getString(R.string.user_login_input_correct_phone_no)
                        fragment.binding.tvBindingInValidHint.visibility = View.VISIBLE
                    }

                    LoginEffect.PhoneValid -> {
                        // No op
                    }

                    is CodeCountDowning -> {
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            effect.message
                        )
                    }

                    is CodeFetchFailed -> {

                        ToastUtils.showToast(
                            fragment.requireContext(),
                            effect.message
                        )
                    }
                }
            }

            // Bind results: Invalid is handled the same way as the invalid-phone effect,
            // Submitting shows the loading dialog, and success or failure dismisses it.
            6 -> {
                when (val state = value as BindUiState?) {
                    BindValidation.Invalid -> {
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.string.user_login_input_correct_phone_no)
                        )
                        fragment.binding.phoneInput.setIsValid(false)
                        fragment.binding.tvBindingInValidHint.text =
                            fragment.requireContext()
                                .getString(R.string.user_login_input_correct_phone_no)
                        fragment.binding.tvBindingInValidHint.visibility = View.VISIBLE
                    }

                    BindValidation.Empty -> {
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            "i_请输入正确的验证码"
                        )
                    }

                    is UserInfoCompleted -> {
                        // On success the loading dialog and the fragment are both dismissed before
                        // the toast is shown.
                        fragment.loadingDialog.dismiss()
                        fragment.dismiss()
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.string.user_login_sucess)
                        )
                    }

                    is BindFailed -> {
                        fragment.loadingDialog.dismiss()
                        // OTHER only toasts, and stays silent on an empty message. The other two
                        // codes mark the code field invalid and reuse tvBindingInValidHint for their
                        // text.
                        when (state.code) {
                            BindUiStates.Failed.Type.OTHER -> {
                                if (state.message.isNotEmpty()) {
                                    ToastUtils.showToast(
                                        fragment.requireContext(),
                                        state.message
                                    )
                                }
                            }

                            BindUiStates.Failed.Type.PHONE_NUM_INVALID -> {
                                fragment.binding.codeInput.setIsValid(false)
                                fragment.binding.tvBindingInValidHint.text =
                                    fragment.requireContext().getString(R.string.phone_num_invalid)
                                fragment.binding.tvBindingInValidHint.visibility = View.VISIBLE
                            }

                            BindUiStates.Failed.Type.VERIFY_CODE_ERROR -> {
                                fragment.binding.codeInput.setIsValid(false)
                                fragment.binding.tvBindingInValidHint.text =
                                    fragment.requireContext()
                                        .getString(R.string.verify_code_incorrect)
                                fragment.binding.tvBindingInValidHint.visibility = View.VISIBLE
                            }
                        }
                    }

                    BindValidation.Submitting -> {
                        fragment.loadingDialog.show()
                    }
                    null -> {

                    }
                }
                // 处理完后清空绑定状态
                val model = fragment.viewModel
                // This runs for every value handled at index 6, including null. It launches on
                // viewModelScope rather than this collector's scope.
                model.viewModelScope.launch {
                    model.uiState2.emit(null)
                }
            }

            else -> {
                // Any index other than 0 to 6 lands here. The text is the countdown number
                // followed by REGAIN_CODE_PREFIX; for example 42 gives "42" plus that constant.
                when (val countdown = value as OperationRequest) {
                    is CountdownCodeState -> {
                        UserBindingDialogFragment.updateCheckCodeButton(
                            fragment,
                            "${countdown.time}${UserBindingDialogFragment.REGAIN_CODE_PREFIX}"
                        )
                    }

                    // CountdownFinished is an import alias for IdleCodeState, so this matches the
                    // same object as the idle branch at index 4.
                    CountdownFinished -> {
                        UserBindingDialogFragment.updateCheckCodeButton(fragment, UserBindingDialogFragment.DEFAULT_STATE)
                    }
                }
            }
        }
    }
}
