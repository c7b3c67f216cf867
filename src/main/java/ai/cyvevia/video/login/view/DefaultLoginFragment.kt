/*
 * Shows the login form as a bottom-sheet dialog with a phone input, a 4-digit code input, a
 * privacy checkbox and a login button. onCreate reads the LoginParameter from the arguments. The
 * show listener then takes the sheet's BottomSheetBehavior, and onViewCreated wires each widget to
 * listener classes keyed by integer codes and collects the view model's flows, mostly through
 * LoginStateCollector. The tips bubble and the error hint change the sheet's peek height, and
 * currentPeekHeight mirrors each change so that later animations start from the real value.
 * dismiss resets the sheet, and onDismiss posts a fragment result with the sign-in status and
 * reports time spent on the panel.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogDefaultLoginBinding
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbenix.cyvevia.uiwidget.R as WidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import androidx.core.view.OneShotPreDrawListener
import app.cyvevia.action.UiActionRunnable
import app.cyvevia.action.LoadingDialog
import app.ui.listeners.LoginPhoneHelper
import app.support.AppUtil.applyPrivacyLinks
import app.cyvevia.convert.getScreenWidth
import app.user.AccountSession
import app.util.CommonHelpers
import viewbinding.viewBinding

/**
 * 登录弹窗，默认模式
 */
@AndroidEntryPoint
class DefaultLoginFragment : Hilt_DefaultLoginFragment(R.layout.dialog_default_login) {

    companion object {
        /**
         * Peek height set when the sheet is first shown and restored by dismiss; it is also the
         * base for the error-hint height when the entry parameter is not "template".
         */
        private val collapsedHeight =ContextUtils.dpToPx(470)     // 默认展示高度
        /**
         * Base peek height used instead of collapsedHeight when the entry parameter equals
         * "template", both when the error hint grows the sheet and when hideHintWithFade shrinks
         * it back.
         */
        private val fullHeight = ContextUtils.dpToPx(442)

        /** The peek height a PeekHeightReset returns to. */
        internal val DEFAULT_PEEK_HEIGHT get() = collapsedHeight

        /** The height a PeekHeightOffset adds its offset to. */
        internal val PEEK_HEIGHT_BASE get() = fullHeight
    }

    /**
     * Binding is valid only between onViewCreated and onDestroyView, yet dismiss and the posted
     * animation callbacks also touch it.
     */
    val binding by viewBinding(DialogDefaultLoginBinding::bind)
    val viewModel by viewModels<DefaultLoginViewModel>()
    /**
     * Stays null until the dialog's show listener runs, so each peek-height write uses a safe call
     * and is skipped before the sheet is shown.
     */
    var behavior: BottomSheetBehavior<*>? = null
        private set
    private val inputMethodManager by lazy {
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    /**
     * Created on first access with the activity; onDestroyView clears its listener so it stops
     * writing into this fragment's view model after the view is gone.
     */
    internal val phoneHelper by lazy {
        LoginPhoneHelper(requireActivity())
    }
    /**
     * Stays null when no argument was passed; onStart then treats both flags it reads as false.
     */
    var loginParameter: LoginParameter? = null
    /**
     * Set to the wall-clock time at the end of onViewCreated and used by onDismiss to report the
     * time spent on the panel.
     */
    private var startTime = -1L
    /**
     * Kept as a Lazy so the factory runs only when the value is first read.
     */
    internal val loadingDialogLazy = lazy { DefaultLoginFactory(this, 0).invoke() as LoadingDialog }

    /**
     * Must be updated wherever behavior.peekHeight is written, because animatePeekHeight starts
     * its animation from this value rather than reading the behavior.
     */
    internal var currentPeekHeight = collapsedHeight // 跟踪当前peek高度

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_NonFloating
    }

    /**
     * Runs before the dialog and view exist, so loginParameter is ready for onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递的参数
        arguments?.let { intent ->
            val parameter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelable("DefaultLoginFragmentKey", LoginParameter::class.java)
            } else {
                intent.getParcelable("DefaultLoginFragmentKey") as? LoginParameter
            }
            parameter?.let {
                loginParameter = it
            }
        }
    }

    /**
     * The sheet container is looked up inside the show listener, once the dialog has set up its
     * content, and the behavior starts collapsed at collapsedHeight and can be swiped away.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.let { bottomSheetDialog ->
                // 查找并设置 BottomSheet 布局
                bottomSheetDialog.setOnShowListener {
                    val bottomSheet =
                        bottomSheetDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.let {
                        this@DefaultLoginFragment.behavior = BottomSheetBehavior.from(it)
                        behavior?.apply {
                            peekHeight = collapsedHeight            // 默认展示高度
                            state = BottomSheetBehavior.STATE_COLLAPSED
                            isHideable = true
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        phoneHelper.listener = null
    }

    /**
     * Resets input, jobs, sheet height and bubble before calling super.dismiss, so a later showing
     * starts from the collapsed state with the bubble hidden at scale 0, which is where the show
     * animation in onViewCreated begins.
     */
    override fun dismiss() {
        // Clears the view model's input and cancels its login and timer jobs so that no request or
        // countdown keeps running after the dialog closes.
        viewModel.handleInput(null)
        viewModel.let {
            it.loginJob?.cancel()
            it.timerJob?.cancel()
        }

        // 重置 BottomSheet 状态和高度
        binding.container.layoutParams.height = collapsedHeight
        behavior?.peekHeight = collapsedHeight
        currentPeekHeight = collapsedHeight

        // 重置提示悬浮窗
        binding.tipsBubble.scaleX = 0f
        binding.tipsBubble.scaleY = 0f
        binding.tipsBubble.alpha = 0f
        binding.tipsBubble.visibility = View.GONE
        hideHintWithFade()

        // 最后调用父类的dismiss
        super.dismiss()
    }

    /**
     * The result reports AccountSession's state at dismissal, so it is true if the user is signed
     * in by any means, not only through this dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val bundle = Bundle()
        viewModel.let {
            val accountSignedInSuccess = AccountSession.isSignedIn()
            val loginResult = LoginResult(accountSignedInSuccess)
            bundle.putParcelable("login_result", loginResult)
        }
        setFragmentResult("login_result_key", bundle)

        // Both times are whole seconds by integer division: a start of 1700000000500 ms gives
        // "1700000000", and 2999 ms on the panel gives "2".
        CommonHelpers.sendPageCost(
            "panel_login",
            null,
            (startTime / 1000).toString(),
            ((System.currentTimeMillis() - startTime) / 1000).toString(),
            "page_cost"
        )
    }

    /**
     * Runs on every start, not once, so returning to the foreground calls setLoading again and,
     * when showTipsBubble is set, calls startCountdown again.
     */
    override fun onStart() {
        super.onStart()

        // A null parameter or a null flag counts as false here.
        viewModel.setLoading(loginParameter?.complianceAgreement == true)

        if (loginParameter?.showTipsBubble == true) {
            viewModel.startCountdown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The integer tells the shared listener class which action to run; each widget passes its
        // own code (0 close, 1 get code, 2 login, 3 text hint: on to the code input).
        binding.ivClose.setOnClickListener(
            LoginClickListener(
                this,
                0
            )
        )
        // Phone input takes digits only, capped at 11 characters.
        binding.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        val hint = requireContext().getString(R.string.user_login_hint_please_input_phone_no)
        binding.phoneInput.setHint(hint)
        binding.phoneInput.setEditTextLength(11)
        binding.phoneInput.afterTextChanged =
            LoginInputChangeHandler(
                this,
                0
            )
        // The focus listener codes are swapped relative to the text handlers: the phone input
        // passes 1 and the code input passes 0.
        binding.phoneInput.onEditTextFocusChangeListener =
            DefaultLoginFocusListener(
                this,
                1
            )
        binding.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        val str = requireContext().getString(R.string.user_login_get_verify_code)
        binding.verifyCodeInput.setRightButtonText(str)
        val hint1 = requireContext().getString(R.string.user_login_hint_input_verify_code)
        binding.verifyCodeInput.setHint(hint1)
        // Verification code input takes digits only, capped at 4 characters.
        binding.verifyCodeInput.setEditTextLength(4)
        binding.verifyCodeInput.afterTextChanged =
            LoginInputChangeHandler(
                this,
                1
            )
        binding.verifyCodeInput.onRightButtonClickListener =
            LoginClickListener(
                this,
                1
            )
        binding.verifyCodeInput.onEditTextFocusChangeListener =
            DefaultLoginFocusListener(
                this,
                0
            )

        // Runs action 13 once, just before the checkbox is next drawn, after which the listener
        // removes itself.
        OneShotPreDrawListener.add(binding.checkbox, UiActionRunnable(this, 13))
        // Leaves 88 dp of the screen for the rest of the row; on a 360 dp wide screen the privacy
        // text is capped at 272 dp.
        binding.tvPrivacy.maxWidth =
            getScreenWidth(requireContext()) - ContextUtils.dpToPx(64) - ContextUtils.dpToPx(20) - ContextUtils.dpToPx(4)

        binding.btnLogin.setOnClickListener(
            LoginClickListener(
                this,
                2
            )
        )
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.loginFragmentClickCheckboxBtn(isChecked)
            // Loading is set to the inverse of the checked state, while onStart sets it from
            // complianceAgreement.
            viewModel.setLoading(!isChecked)
        }

        binding.tvPrivacy.applyPrivacyLinks(
            ContextUtils.getString(R.string.login_read_protocol_checked, requireContext()),
            true,
            ContextCompat.getColor(requireContext(), WidgetR.color.text_input_gray)
        )


        // 提示气泡显示与隐藏
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs only while the view is at least STARTED; the collection is cancelled on stop
            // and starts again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tipsBubbleFlow.collect {
                    if (it == TipsBubbleUiState.DISPLAY) {
                        binding.tipsBubble.setVisibility(View.VISIBLE)
                        // doOnLayout waits for a layout pass if one is pending, so width and
                        // height are real before the pivot is centred for the scale animation.
                        binding.tipsBubble.doOnLayout {
                            binding.tipsBubble.pivotX = binding.tipsBubble.width / 2f
                            binding.tipsBubble.pivotY = binding.tipsBubble.height / 2f

                            // 执行显示动画
                            binding.tipsBubble.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setDuration(300)
                                .setInterpolator(DecelerateInterpolator())
                                .withEndAction {
                                    // 启动置灰文案渐变动画
                                    binding.tvLoginInValidHint.visibility = View.VISIBLE // 确保是可见的
                                    // The hint's fade-in starts only after the bubble finishes
                                    // scaling in, giving 300 ms for the bubble and then 300 ms for
                                    // the hint.
                                    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                                        duration = 300

                                        addUpdateListener { animation ->
                                            val alpha = animation.animatedValue as Float
                                            binding.tvLoginInValidHint.alpha = alpha
                                        }
                                    }
                                    binding.tvLoginInValidHint.post(animator::start)
                                }
                                .start()
                        }
                    } else {
                        // Any state other than DISPLAY shrinks the bubble over 200 ms, then hides
                        // it and runs hideHintWithFade.
                        binding.tipsBubble.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .alpha(0f)
                            .setDuration(200)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .withEndAction {
                                binding.tipsBubble.setVisibility(View.GONE)
                                hideHintWithFade()
                            }
                            .start()
                    }
                }
            }
        }

        // 气泡错误状态
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.bubbleFlow
                    .collect {
                        // Each value is a string resource id, and the block runs in the fragment's
                        // own scope rather than the view's.
                        lifecycleScope.launch {
                            binding.hintMultiple.setVisibility(View.VISIBLE)
                            binding.tvLoginInValidHint.setText(getString(it))
                            // Starts from the same base height that hideHintWithFade restores.
                            val originalPeekHeight = if (viewModel.publicParams.getString(BaseLoginViewModel.SystemParams.KEY_ENTRY) == "template") {
                                fullHeight
                            } else {
                                collapsedHeight
                            }

                            // 计算需要增加的高度
                            val textHeight = binding.hintMultiple.height
                            val newPeekHeight = originalPeekHeight + textHeight

                            // 更新BottomSheetBehavior的peekHeight
                            behavior?.peekHeight = newPeekHeight
                            currentPeekHeight = newPeekHeight
                        }
                    }
            }
        }

        // 手机号变更
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected from CREATED rather than STARTED, so phone number updates keep arriving
            // while the dialog is stopped; the login button and loading flows below do the same.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.phoneNumberFlow.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, 0)
                )
            }
        }

        // 发送验证码按钮状态变更
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.authEnabled.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_AUTH_BTN)
                )
            }
        }

        // 登录 UI 状态
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_UI_STATE_FLOW)
                )
            }
        }

        // 关闭当前DialogFragment
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // LoginFinished and SwitchMode both close the dialog through dismiss, which also
                // cancels the view model's jobs.
                viewModel.eventFlow.collect {
                    if (it is BaseLoginViewModel.LoginPeek.LoginFinished) {
                        dismiss()
                    }
                    if (it is BaseLoginViewModel.LoginPeek.SwitchMode) {
                        dismiss()
                    }
                }
            }
        }

        // 登录按钮状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loginEnabled.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_LOGIN_BTN)
                )
            }
        }

        // 登录按钮loading状态变更
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_LOGIN_BTN_LOADING)
                )
            }
        }

        // 验证码变更
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.verifyCodeFlow.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_VERIFY_CODE)
                )
            }
        }

        // 指令
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.commandFlow.collect(
                    LoginStateCollector(this, this@DefaultLoginFragment, LoginStateCollector.TYPE_COMMAND)
                )
            }
        }

        binding.textHint.setOnClickListener(
            LoginClickListener(
                this,
                3
            )
        )

        // The helper hands over a phone number, and it is written straight into the view model's
        // phoneNumberState.
        phoneHelper.listener = { phoneNumber ->
            // 设置一键登录UI
            viewModel.phoneNumberState.value = phoneNumber
        }

        startTime = System.currentTimeMillis()
    }

    /**
     * INVISIBLE keeps the hint's layout space, so the sheet's content does not shift when the hint
     * is cleared.
     */
    internal fun clearInvalidHint() {
        binding.phoneInput.setIsValid(true)
        binding.tvLoginInValidHint.visibility = View.INVISIBLE
    }


    /**
     * Suspends until the peek height reaches newHeight, stepping from currentPeekHeight over 200
     * ms (for example 510 dp down to 470 dp) and writing each frame to both the behavior and
     * currentPeekHeight.
     */
    suspend fun animatePeekHeight(newHeight: Int) = suspendCancellableCoroutine<Unit> { continuation ->
        val animator = ValueAnimator.ofInt(currentPeekHeight, newHeight).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                behavior?.peekHeight = it.animatedValue as Int
                currentPeekHeight = it.animatedValue as Int
            }
        }
        animator.start()

        // The listener is attached after start; the animation still ends on a later frame, so the
        // end callback is still received.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling the animator also fires onAnimationEnd; by then the continuation is
                // cancelled and is not resumed a second time.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        })

        continuation.invokeOnCancellation {
            animator.cancel()
        }
    }

    internal fun hideHintWithFade() {
        // A bubble already at GONE counts as hidden, so no fade runs and the peek height is left
        // as it is.
        if (binding.tipsBubble.visibility == View.GONE) return
        val alphaAnimator = ObjectAnimator.ofFloat(binding.tipsBubble, View.ALPHA, 1f, 0f)

        binding.tipsBubble.post {
            alphaAnimator.duration = 300
            alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.tipsBubble.post {
                        // requireActivity would throw once the fragment is detached, so isAdded is
                        // checked first and the reset is skipped after detachment or activity
                        // destruction.
                        if (!isAdded || requireActivity().isDestroyed()) return@post
                        val originalPeekHeight = if(viewModel.publicParams.getString(BaseLoginViewModel.SystemParams.KEY_ENTRY) == "template") {
                            fullHeight
                        } else {
                            collapsedHeight
                        }
                        // The peek height jumps back to the entry-dependent base without
                        // animation, and currentPeekHeight follows so later animations start from
                        // it.
                        behavior?.peekHeight = originalPeekHeight
                        currentPeekHeight = originalPeekHeight
                        clearInvalidHint()
                        // The GONE step is posted once more, so the bubble is hidden only after
                        // the height reset and the hint clearing have run.
                        binding.ivClose.post { binding.tipsBubble.setVisibility(View.GONE) }
                    }
                }
            })
            alphaAnimator.start()
        }
    }

}
