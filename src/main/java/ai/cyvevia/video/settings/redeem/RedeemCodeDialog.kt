/*
 * Shows a centered redeem-code dialog whose widgets pass input and taps to RedeemViewModel and
 * redraw themselves from its two flows. Each text change goes to editCode, the send and paste
 * buttons call sendCode and pasteCode, and the confirm button only dismisses. uiStateFlow drives
 * the confirm button's look, the error label and the dismiss after verification, while
 * errorEventFlow fills the error label with a message. The confirm button starts disabled and is
 * switched only through updateButtonState.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogRedeemCodeBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.util.CommonHelpers.setCornerRadius as applyCornerRadius
import app.cyvevia.action.ColorPalette
import viewbinding.viewBindingOf
import app.editor.ui.MultiTextWatcher

@AndroidEntryPoint
class RedeemCodeDialog : Hilt_RedeemCodeDialog(R.layout.dialog_redeem_code) {

    val binding by viewBindingOf(DialogRedeemCodeBinding::bind)
    private val viewModel by viewModels<RedeemViewModel>()

    override fun onStart() {
        super.onStart()
        // Width is the screen width less dpToPx(64), and the height wraps the content; with a
        // screen width of 1080 and dpToPx(64) returning 192, the window is 888 wide.
        dialog?.window?.setLayout(
            requireContext().getScreenSize().width - dpToPx(64),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
        }

        binding.ivClose.setOnClickListener { dismiss() }
        // The button stays disabled until an Editing state carries a non-blank code.
        updateButtonState(binding.tvConfirm, enabled = false)

        viewLifecycleOwner.lifecycleScope.launch {
            // This swaps the transparent background set above for the rounded drawable resource
            // when the coroutine runs.
            dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_white_corners_all_rounded_16dp)
        }

        binding.etCode.addTextChangedListener(MultiTextWatcher(this, 3))
        // The typed code is the one that send hands to the server.
        binding.etCode.doAfterTextChanged { viewModel.editCode(it?.toString().orEmpty()) }
        binding.tvSend.setOnClickListener {
            viewModel.sendCode()
        }
        binding.tvPaste.setOnClickListener {
            viewModel.pasteCode()
        }
        binding.tvConfirm.setOnClickListener {
            dismiss()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // STARTED pauses collecting while the dialog is stopped; a state reached in the
            // background is taken up on the next start, when dismissing is allowed again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect {
                    when(it){
                        RedeemUiState.CodeInvalid -> {
                            // This branch only makes the label visible, so its text stays whatever
                            // errorEventFlow last set, or else the layout's own text.
                            binding.tvError.isVisible = true
                        }
                        RedeemUiState.CodeVerified -> {
                            Toast.makeText(this@RedeemCodeDialog.requireContext(),"Verified",Toast.LENGTH_LONG).show()
                            dismiss()
                        }
                        is RedeemUiState.Editing -> {
                            // For example, a code of three spaces is blank and disables the
                            // button, while "AB1" enables it.
                            updateButtonState(binding.tvConfirm,it.code.isNotBlank())
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps this collector running while the dialog is stopped, so error messages
            // that arrive in the background still reach the label, unlike the state collector
            // above.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.errorEventFlow.collect {
                    binding.tvError.text = it
                    binding.tvError.isVisible = true
                }
            }
        }
    }

    companion object {
        const val TAG = "RedeemCodeDialog"

        // Switches the button between its enabled and disabled look.
        fun updateButtonState(view: AppCompatTextView, enabled: Boolean) {
            // A new drawable is built on each call, so the corner radius and colour never carry
            // over from the previous state.
            val bg = GradientDrawable()
            applyCornerRadius(14, bg)
            if (enabled) {
                view.isEnabled = true
                bg.setColor(ColorPalette.limeAccent)
                view.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
            } else {
                // A disabled view ignores taps, so the confirm listener cannot fire while the
                // button is in this state.
                view.isEnabled = false
                bg.setColor(ColorPalette.borderGray)
                view.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
            }
            view.background = bg
        }
    }
}
