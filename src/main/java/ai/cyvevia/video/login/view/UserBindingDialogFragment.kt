/*
 * Runs a bottom-sheet dialog where the user binds a phone number with an SMS-style code. In
 * onCreate it reads a LoginParameter from the arguments, and onStart uses it to set up the view
 * model. onViewCreated sends each input's text into view model state, then collects the view
 * model's flows back into the views while the view lifecycle is STARTED or CREATED. Focusing an
 * input animates the sheet's height, and dismiss resets that height and cancels the view model's
 * jobs. Every dismissal ends in onDismiss, which publishes a fragment result with the current
 * sign-in status.
 */
package ai.cyvevia.video.login.view

import app.user.AccountSession
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogUserBindingBinding
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cyvevia.action.IntentExtras
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbenix.cyvevia.util.extensions.ContextUtils
import compat.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBindingOf
import kotlinx.coroutines.launch
import app.cyvevia.action.LoadingDialog
import androidx.lifecycle.viewModelScope
import app.login.state.CountdownCodeState
import app.ui.listeners.LoginPhoneHelper

/** The two inputs of dialog_user_binding are UserEditTexts; the binding types them as plain views. */
internal val DialogUserBindingBinding.phoneInput get() = etPhoneNumber as UserEditText
internal val DialogUserBindingBinding.codeInput get() = etVerifyCode as UserEditText

/**
 * User binding dialog top-level fragment which provides inputs for phone number authentication
 */
@AndroidEntryPoint
class UserBindingDialogFragment public constructor() : Hilt_UserBindingDialogFragment(R.layout.dialog_user_binding) {

  /**
   * viewModels scopes this to the fragment, so its jobs outlive the view; dismiss cancels timerJob
   * and loginJob by hand.
   */
  val viewModel by viewModels<UserBindingViewModel>()

  /**
   * The factory runs only on first access, and the cast throws if its result is not a
   * LoadingDialog.
   */
  internal val loadingDialog by lazy {
    UserBindingDependencyFactory(this, 1).invoke() as LoadingDialog
  }
  /**
   * This is a Lazy object, not a delegate, so callers read .value, and requireActivity means the
   * first read must happen while attached.
   */
  internal val phoneHelper = lazy {
    LoginPhoneHelper(requireActivity())
  }
  val binding: DialogUserBindingBinding by viewBindingOf(DialogUserBindingBinding::bind)

  /**
   * Each height animation starts from this value, so an animation begun mid-way continues from the
   * last frame rather than jumping.
   */
  internal var currentHeight = defaultHeight
  /**
   * Stays null when the arguments are missing or hold no parameter; onStart then passes false and
   * skips the countdown.
   */
  private var loginParameter: LoginParameter? = null
  /**
   * Null until the dialog is shown, and never set if the dialog is not a BottomSheetDialog, so
   * every use goes through ?.
   */
  internal var bottomSheetBehavior: BottomSheetBehavior<*>? = null

  override fun getTheme(): Int {
    return R.style.BottomSheetDialog_NonFloating
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // On Android 13 and later the IntentExtras helper reads the parameter; older versions read the
    // "DefaultLoginFragmentKey" parcelable directly. The elvis return leaves loginParameter null.
    val parameter = arguments?.let {
      if (CompatUtils.isAndroid13OrLater(it)) {
        IntentExtras.getDefaultLoginParameter(it) as LoginParameter?
      } else {
        it.getParcelable("DefaultLoginFragmentKey") as? LoginParameter
      }
    } ?: return
    this.loginParameter = parameter
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    if (dialog is BottomSheetDialog) {
      // Resizes made before the dialog appears change only clContainer, because the behavior is
      // captured here.
      dialog.setOnShowListener {
        bottomSheetBehavior = dialog.behavior
      }
    }
    return dialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The listener calls markPhoneInputValid, which touches the binding, so it must be dropped
    // along with the view.
    phoneHelper.value.listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.ivClose.setOnClickListener {
      dismiss()
    }
    binding.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER)
    binding.phoneInput.setHint(
      requireContext().getString(R.string.user_login_hint_please_input_phone_no)
    )
    // Phone input takes digits only, at most 11.
    binding.phoneInput.setEditTextLength(11)
    binding.phoneInput.afterTextChanged = { text ->
      with(viewModel) {
        phoneNumberState.value = text.toString()
      }
    }
    // Focusing either input animates from currentHeight to collapsedHeight; from the initial 470dp
    // that is a 28dp drop.
    binding.phoneInput.onEditTextFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        increaseBottomDialogHeight(height = collapsedHeight)
      }
    }
    binding.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
    binding.codeInput.setRightButtonText(
      requireContext().getString(R.string.user_login_get_verify_code)
    )
    binding.codeInput.setHint(
      requireContext().getString(R.string.user_login_hint_input_verify_code)
    )
    // The code input takes digits only, at most 4.
    binding.codeInput.setEditTextLength(4)
    binding.codeInput.afterTextChanged = { text ->
      with(viewModel) {
        verifyCodeState.value = text.toString()
      }
    }
    binding.codeInput.onRightButtonClickListener = View.OnClickListener {
      with(viewModel) {
        // The code request checks the number held in phoneNumberState.
        submitLogin()
      }
    }

    binding.codeInput.onEditTextFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        increaseBottomDialogHeight(height = collapsedHeight)
      }
    }

    binding.btnLogin.setOnClickListener {
      // The coroutine runs in the view model's scope, not the view's, so closing the view does not
      // stop it; dismiss cancels only loginJob and timerJob.
      viewModel.viewModelScope.launch { bindPhoneCoroutine(viewModel) }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A hint stays visible until markPhoneInputValid hides it again.
        viewModel.bubbleFlow.collect { hint ->
          binding.tvBindingInValidHint.setText(hint)
          binding.tvBindingInValidHint.visibility = View.VISIBLE
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // CREATED rather than STARTED, so phone updates are still applied while the dialog is
      // stopped.
      viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        viewModel.phoneNumberFlow.collect { phone ->
          binding.phoneInput.binding.etInput.setText(phone)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.authEnabled.collect { authEnabled ->
          binding.codeInput.setRightButtonEnable(authEnabled)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        // A CountdownCodeState puts its time into the regain label, so a time of 42 yields that
        // string with "42". Any other state restores the default label.
        viewModel.uiStateFlow.collect { value ->
          binding.codeInput.setRightButtonText(
            if (value is CountdownCodeState) requireContext().getString(R.string.user_login_regain_verify_code, value.time.toString())
            else requireContext().getString(R.string.user_login_get_verify_code)
          )
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        viewModel.eventFlow.collect { value ->
          Toast.makeText(requireContext(), value.toString(), Toast.LENGTH_SHORT).show()
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        // Like the phone flow, this is collected from CREATED, so the button state keeps up while
        // stopped.
        viewModel.loginEnabled.collect { enabled ->
          binding.btnLogin.isEnabled = enabled
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Both uiStateFlow2 and commandFlow go to UserBindingUiStateCollector, which gets the
        // collecting scope, this fragment and a different number for each flow.
        viewModel.uiStateFlow2.collect(UserBindingUiStateCollector(this, this@UserBindingDialogFragment, 6))
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.commandFlow.collect(UserBindingUiStateCollector(this, this@UserBindingDialogFragment, 2))
      }
    }

    binding.tvAgreement.setOnClickListener {
      // Passes the negation of authEnabled's current value.
      viewModel.loginFragmentClickCheckboxBtn(!viewModel.authEnabled.value)
    }

    // Numbers from the helper skip afterTextChanged, so state is set directly and the invalid mark
    // is cleared.
    phoneHelper.value.listener = { phoneNumber ->
      viewModel.phoneNumberState.value = phoneNumber
      markPhoneInputValid()
    }
  }

  override fun dismiss() {
    // Input and jobs are cleared before super.dismiss, so no countdown or login keeps running into
    // the next show.
    viewModel.handleInput(null)
    viewModel.timerJob?.cancel()
    viewModel.loginJob?.cancel()
    val layoutParams = binding.clContainer.layoutParams
    // Stored height, peek height and currentHeight all go back to defaultHeight, so the next focus
    // animates from 470dp again.
    layoutParams.height = defaultHeight
    bottomSheetBehavior?.peekHeight = defaultHeight
    currentHeight = defaultHeight
    super.dismiss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Runs on every dismissal, including back and swipe, not only through dismiss. It reports
    // AccountSession.isSignedIn as read at that moment.
    super.onDismiss(dialog)
    setFragmentResult(
      requestKey = "login_result_key",
      result = Bundle().also {
        val authed = AccountSession.isSignedIn()
        it.putParcelable(
          "login_result",
          LoginResult(authed)
        )
      }
    )
  }

  override fun onStart() {
    super.onStart()
    // Runs on each start, so the countdown restarts whenever showTipsBubble is true and the
    // fragment comes back to the foreground.
    viewModel.setLoading(loginParameter?.complianceAgreement ?: false)
    if (loginParameter?.showTipsBubble == true) {
      viewModel.startCountdown()
    }
  }

  private fun increaseBottomDialogHeight(height: Int) {
    // This is a 200ms decelerating animation. Each frame writes the container height, the peek
    // height and currentHeight.
    val animator = ValueAnimator.ofInt(currentHeight, height).setDuration(200L)
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener { animation ->
      val value = animation.animatedValue as Int
      val layoutParams = binding.clContainer.layoutParams
      layoutParams.height = value
      // Reassigning layoutParams is what makes the container lay out again.
      binding.clContainer.layoutParams = layoutParams
      bottomSheetBehavior?.peekHeight = value
      currentHeight = value
    }
    animator.start()
  }

  internal fun markPhoneInputValid() {
    binding.phoneInput.setIsValid(true)
    // INVISIBLE keeps the hint's space, so the layout does not shift.
    binding.tvBindingInValidHint.visibility = View.INVISIBLE
  }

  companion object {
    const val TAG = "UserBindingDialogFragment "

    /**
     * These are converted from dp to pixels once, when the companion is initialised.
     */
    private val defaultHeight = ContextUtils.dpToPx(470)
    private val collapsedHeight = ContextUtils.dpToPx(442)
    const val REGAIN_CODE_PREFIX = "s"
    const val DEFAULT_STATE = "default"

    /** Typing or focusing an input clears the invalid-number marks. */
    fun updateViewTreeVisibility(fragment: UserBindingDialogFragment) = fragment.markPhoneInputValid()

    /**
     * DEFAULT_STATE maps to the default label; any other text is shown as given.
     */
    fun updateCheckCodeButton(fragment: UserBindingDialogFragment, text: String) = fragment.binding.codeInput.setRightButtonText(
      if (text == DEFAULT_STATE) fragment.getString(R.string.user_login_get_verify_code) else text
    )
  }
}
