/*
 * Provides a rounded text entry panel with confirm, clear and close buttons that reports the typed
 * text through onTextConfirm and closing through onClose. Every text change checks whether the
 * trimmed text is non-empty and passes that to updateConfirmState and setActionsVisible, which
 * restyle the confirm button and show or hide the hint and clear button. Keyboard visibility comes
 * from KeyboardHeightProvider when VersionUtils.isUpToAndroid10 holds and from
 * observeImeVisibility otherwise; both focus the field and reveal the hint on open and hide the
 * hint on close. setupText fills the field and schedules focus and the keyboard 100 ms later;
 * detaching cancels that and unregisters the legacy listener.
 */
package ai.cyvevia.video.home.widget.project

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import ai.cyvevia.video.App
import ai.cyvevia.video.databinding.LayoutTextinputViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ViewUtils.observeImeVisibility
import compat.VersionUtils
import keyboard.KeyboardHeightProvider
import colors.resolveColor

class TextInputView : ConstraintLayout {
    /**
     * Inflated into this view on first access, which is the background assignment in the
     * constructor; the lazy takes no lock, so it is read from one thread.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutTextinputViewBinding.inflate(LayoutInflater.from(context), this)
    }

    val maxLength = 50

    /**
     * Created only when first read, which happens only on the isUpToAndroid10 paths in the
     * constructor and onDetachedFromWindow.
     */
    private val legacyKeyboardUtils by lazy(LazyThreadSafetyMode.NONE) {
        KeyboardHeightProvider.create()
    }

    var onTextConfirm: ((String) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    /**
     * Focuses the field and asks for the soft keyboard implicitly; the as? cast leaves imm null
     * instead of throwing. Posted by setupText and removed in onDetachedFromWindow, so a pending
     * run is dropped once the view leaves the window.
     */
    private val hideKeyboardTask =
        Runnable {
            binding.inputText.requestFocus()
            val imm = App.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.inputText, InputMethodManager.SHOW_IMPLICIT)
        }

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        // 设置圆角背景
        binding.container.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(resolveColor(R.color.color_first_bg))
                cornerRadius = dpToPxFloat(24)
            }

        // Sends the raw text including surrounding spaces; trimming only decides whether the
        // button is enabled.
        binding.confirmButton.setOnClickListener {
            val inputText = binding.inputText.text.toString()
            onTextConfirm?.invoke(inputText)
        }

        binding.clearButton.setOnClickListener {
            binding.inputText.setText("")
        }

        // 监听输入框
        binding.inputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // E.g. "  a " trims to "a" and enables confirm; "   " trims to empty, disables
                    // confirm, clears focus and hides the hint and clear button.
                    val keyword = s?.toString()?.trim()
                    val hasInputText = keyword?.isNotEmpty() ?: false
                    updateConfirmState(hasInputText)
                    setActionsVisible(hasInputText)
                }
            },
        )

        // The legacy provider needs an Activity context; with any other context no keyboard
        // listener is registered on this path.
        if (VersionUtils.isUpToAndroid10(this)) {
            (context as? Activity)?.let { activity ->
                legacyKeyboardUtils.register(activity) { isOpen, _ ->
                    if (isOpen) {
                        binding.apply {
                            if (!inputText.isFocused) {
                                inputText.requestFocus()
                            }

                            // The hint appears on keyboard open only for an empty field; closing
                            // the keyboard hides it whatever the text.
                            if (inputText.text.isNullOrEmpty()) {
                                hintText.isVisible = true
                            }
                        }
                    } else {
                        binding.hintText.isGone = true
                    }
                }
            }
        } else {
            // Same handling as the legacy branch, driven by the field's IME visibility callback.
            binding.inputText
                .observeImeVisibility { isOpen ->
                    if (isOpen) {
                        binding.apply {
                            if (!inputText.isFocused) {
                                inputText.requestFocus()
                            }

                            if (inputText.text.isNullOrEmpty()) {
                                hintText.isVisible = true
                            }
                        }
                    } else {
                        binding.hintText.isGone = true
                    }
                }
        }

        binding.closeButton.setOnClickListener {
            onClose?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideKeyboardTask)

        if (VersionUtils.isUpToAndroid10(this)) {
            // Returns early when the context is not an Activity, matching the constructor, which
            // registered nothing in that case.
            legacyKeyboardUtils.unregister(context as? Activity ?: return)
        }
    }

    /**
     * Hiding uses isInvisible, so the hint and clear button keep their layout space, and also
     * drops focus from the field.
     */
    fun setActionsVisible(visible: Boolean) {
        if (visible) {
            binding.hintText.isVisible = true
            binding.clearButton.isVisible = true
        } else {
            binding.inputText.clearFocus()
            binding.hintText.isInvisible = true
            binding.clearButton.isInvisible = true
        }
    }

    /**
     * Builds a new 14dp rounded background on each call: enabled uses the primary color with
     * first-level text, disabled the second background with third-level text.
     */
    fun updateConfirmState(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
        val bgColor =
            if (enabled) {
                resolveColor(R.color.color_primary)
            } else {
                resolveColor(R.color.color_second_bg)
            }
        binding.confirmButton.background =
            GradientDrawable().apply {
                cornerRadius = dpToPxFloat(14)
                setColor(bgColor)
            }
        // 字体颜色也变
        val textColor =
            if (enabled) {
                resolveColor(R.color.color_first_level)
            } else {
                resolveColor(R.color.color_third_level)
            }
        binding.confirmButton.setTextColor(textColor)
    }

    fun setupText(t: String) {
        // setText fires afterTextChanged, which enables confirm for non-empty text; the
        // updateConfirmState(false) below disables it again, so confirm stays off until the user
        // edits.
        binding.inputText.setText(t)
        // Puts the cursor at the end, e.g. index 7 for "Holiday".
        binding.inputText.setSelection(binding.inputText.text.length)
        updateConfirmState(false)
        // Focus and the keyboard request run 100 ms after this call unless the view detaches
        // first.
        postDelayed(hideKeyboardTask, 100)
    }
}
