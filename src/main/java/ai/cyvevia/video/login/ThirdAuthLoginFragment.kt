/*
 * Shows a sign-in dialog that reads a LoginParameter from its arguments in onCreate, then styles
 * its views and wires their click, check and layout listeners in onViewCreated. While the view is
 * at least STARTED it collects three view-model flows: loading, tips-bubble and login events. Each
 * onStart relaunches the agreement-bubble coroutine. dismiss cancels the view model's auth job and
 * fades out a view, and onDismiss publishes a LoginResult built from the current sign-in state.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogHuaweiLoginBinding
import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import app.cyvevia.action.CheckChangeDispatcher
import app.cyvevia.action.IntentExtras
import compat.isAndroid13OrLater
import convert.color
import app.cyvevia.action.LoadingDialog
import viewbinding.viewBinding
import app.dispatch.SwitchRunnable
import app.util.CommonHelpers.setCornerRadius as applyCornerRadius
import app.support.AppUtil.applyPrivacyLinks
import app.user.AccountSession
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.renbenix.cyvevia.uiwidget.R as UiR

@AndroidEntryPoint
class ThirdAuthLoginFragment : Hilt_ThirdAuthLoginFragment(R.layout.dialog_huawei_login) {
    /**
     * Stays null when the arguments are missing or carry no parameter, so every reader must handle
     * null.
     */
    var loginParameter: LoginParameter? = null

    val viewModel: ThirdAuthLoginViewModel by viewModels()
    val binding: DialogHuaweiLoginBinding by viewBinding(DialogHuaweiLoginBinding::bind)
    /**
     * Built on first access to value, not when the fragment is constructed.
     */
    val lazyHelper = lazy { HomeDispatchFunction(this, 2).invoke() as LoadingDialog }
    /**
     * Kept so that the next onStart can cancel this job before it launches a replacement.
     */
    private var bubbleJob: Job? = null

    override fun getTheme(): Int = R.style.BottomSheetDialog_NonFloating

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 and later the IntentExtras helper reads the value; older releases use the
        // deprecated getParcelable with ThirdAuthLoginFragmentKey and a safe cast.
        arguments?.let {
            val parcelable: Parcelable?
            if (it.isAndroid13OrLater) {
                parcelable = IntentExtras.getThirdAuthLoginParameter(it) as Parcelable?
            } else {
                @Suppress("DEPRECATION")
                parcelable = it.getParcelable<Parcelable>(ThirdAuthLoginFragmentKey) as? LoginParameter
            }
            val parameter = parcelable as LoginParameter?
            if (parameter != null) {
                loginParameter = parameter
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emoticonEd = binding.emoticonEd
        // The rounded background is built in code and filled with the invalid colour rather than
        // loaded from a resource.
        val emoticonDrawable = GradientDrawable()
        applyCornerRadius(8, emoticonDrawable)
        emoticonDrawable.setColor(UiR.color.color_invalid_second.color())
        emoticonEd.background = emoticonDrawable
        binding.editFinished.setBackgroundResource(R.drawable.bg_user_login_button_enable)
        binding.sourceClose.isVisible = true
        binding.nativeAuth.isVisible = true
        binding.privacy.setTextColor(R.color.white.color())

        // Both buttons and the checkbox share listener classes, told apart by the index passed
        // with the fragment.
        binding.nativeAuth.setOnClickListener(LoginActionClickListener(this, 0))
        binding.editFinished.setOnClickListener(LoginActionClickListener(this, 1))
        binding.huaweiPolicy.setOnCheckedChangeListener(CheckChangeDispatcher(this, 2))

        binding.privacyChecked.applyPrivacyLinks(
            ContextUtils.getStringRes(
                R.string.login_read_protocol_checked, requireContext()
            ), true, ContextCompat.getColor(requireContext(), UiR.color.text_input_gray)
        )
        // Global layout listeners run after layout passes, once the views have measured sizes.
        binding.protocolCheckImage.viewTreeObserver.addOnGlobalLayoutListener(LoginLayoutListener(this, 1))
        binding.huaweiPolicy.viewTreeObserver.addOnGlobalLayoutListener(LoginLayoutListener(this, 0))

        // 开始监听操作状态
        val state = Lifecycle.State.STARTED
        val loadingFlow = viewModel.loadingFlow
        val loadingOwner = viewLifecycleOwner
        // Each flow gets its own coroutine because collect suspends until its flow ends.
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // when the view returns.
        loadingOwner.lifecycleScope.launch {
            loadingOwner.repeatOnLifecycle(state) {
                loadingFlow.collect(LoginStateCollector(this, this@ThirdAuthLoginFragment, 0))
            }
        }
        val tipsBubbleFlow = viewModel.tipsBubbleFlow
        val tipsOwner = viewLifecycleOwner
        tipsOwner.lifecycleScope.launch {
            tipsOwner.repeatOnLifecycle(state) {
                tipsBubbleFlow.collect(LoginStateCollector(this, this@ThirdAuthLoginFragment, 1))
            }
        }
        val sharedLoginEvents = viewModel.loginEventFlow
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            eventsOwner.repeatOnLifecycle(state) {
                sharedLoginEvents.collect(LoginStateCollector(this, this@ThirdAuthLoginFragment, 2))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in the view lifecycle's scope, so it is cancelled with the view. It is
        // launched again on every onStart, replacing any earlier one.
        bubbleJob?.cancel()
        bubbleJob = viewLifecycleOwner.lifecycleScope.launch {
            showAgreementBubble(viewModel)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result is sent on every dismissal, and it carries whether the account is signed in
        // at that moment. The listener must register under "login_result_key" and read
        // "login_result".
        val bundle = Bundle()
        bundle.putParcelable("login_result", LoginResult(AccountSession.isSignedIn()))
        setFragmentResult("login_result_key", bundle)
    }


    fun fadeOutView() {
        // A view that is already gone is not animated again.
        if (binding.enterExit.isGone) return
        // The animator runs alpha from 1 to 0 and is posted, so it starts on a later pass of the
        // view's message queue.
        val alphaAnimation = ObjectAnimator.ofFloat(binding.enterExit, View.ALPHA, 1.0f, 0.0f)
        binding.enterExit.post(SwitchRunnable(10, alphaAnimation, this))
    }

    override fun dismiss() {
        // Any sign-in still running in the view model is cancelled before the dialog is torn down.
        // The fade is only posted, and super.dismiss runs straight after it.
        viewModel.authJob?.cancel()
        fadeOutView()
        super.dismiss()
    }


    companion object {
        const val TAG = "HUAWEILoginDialog"
        /**
         * This argument key is used only by the lookup for releases before Android 13.
         */
        const val ThirdAuthLoginFragmentKey = "ThirdAuthLoginFragmentKey"
    }
}
