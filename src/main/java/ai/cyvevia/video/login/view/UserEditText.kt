package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ViewUserEditTextBinding
import ai.cyvevia.video.initialize.FocusChangeDispatcher
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.ui.MultiTextWatcher

/**
 * The UserEditText is a custom View that consists of EditText, TextView, and ImageView.
 */
class UserEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * The onRightButtonClickListener property is a OnClickListener instance that is invoked
   * when the right button is clicked.
   */
  var onRightButtonClickListener: OnClickListener? = null

  /**
   * The afterTextChanged property is a lambda that is invoked after the text changes in the
   * EditText.
   */
  var afterTextChanged: ((Editable) -> Unit)? = null

  /**
   * The onEditTextFocusChangeListener property is a OnFocusChangeListener instance that is
   * invoked when the focus of the EditText changes.
   */
  var onEditTextFocusChangeListener: OnFocusChangeListener? = null

  @JvmField
  val binding: ViewUserEditTextBinding
  val text: String get() = binding.etInput.text.toString()

  init {
      // inflate attaches the layout to this view. binding is set here, so it is ready before
      // onFinishInflate and any setter.
      binding = ViewUserEditTextBinding.bind(View.inflate(context, R.layout.view_user_edit_text, this))
    // Lets child views draw outside their own bounds.
    clipChildren = false
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Listeners are attached here, after inflation. The same click listener class takes 0 for the
    // right button and 1 for the clear icon.
    binding.etInput.onFocusChangeListener = FocusChangeDispatcher(this, 1)
    binding.etInput.addTextChangedListener (
      MultiTextWatcher(this, 2)
    )
    binding.tvRightButton.setOnClickListener(
      UserEditTextClickListener(this, 0)
    )
    binding.ivClear.setOnClickListener (
      UserEditTextClickListener(this, 1)
    )
  }

  /**
   * Set the input text clear 'x' button visible
   */
  fun setClearVisible(isVisible: Boolean) {
    // Both fades last 100 ms. The listener sets the start alpha and shows the icon; only the
    // fade-out hides it (GONE) when it ends.
    if (isVisible) {
      binding.ivClear.animate().alpha(1f).setDuration(100L).
      setListener(
        ClearIconAnimatorListener(this, 0)
      )
        .start()
    } else {
      binding.ivClear.animate()
        .alpha(0f)
        .setDuration(100L)
        .setListener(
          ClearIconAnimatorListener(this, 1)
        )
        .start()
    }
  }

  /**
   * Sets the maximum input length of the EditText.
   * @param length the maximum number of characters.
   */
  fun setEditTextLength(length: Int) {
    // Replaces every existing filter, including any from XML. For example, 11 caps input at 11
    // characters.
    val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    binding.etInput.filters = filterArray
  }

  fun setHint(hint: String) {
    // The span covers the whole hint, so the hint uses the default typeface whatever typeface the
    // input uses.
    val ss = SpannableString(hint)
    ss.setSpan(
      TypefaceSpan(Typeface.DEFAULT),
      0,
      hint.length,
      Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    binding.etInput.hint = ss
  }

  /**
   * Sets the input type of the EditText.
   * @param type the input type of the EditText.
   */
  fun setInputType(type: Int) {
    binding.etInput.inputType = type
  }

  /**
   * Set the input text valid or invalid status
   */
  fun setIsValid(isValid: Boolean) {
    // An invalid state swaps in a different background selector. A valid state restores the normal
    // one.
    if (!isValid) {
      binding.etInput.setBackgroundResource(
        R.drawable.selector_user_edit_text_invalid
      )
    } else {
      binding.etInput.setBackgroundResource(
        R.drawable.selector_user_edit_text
      )
    }
  }

  /**
   * Enables or disables the right button; its text is bold while enabled.
   */
  fun setRightButtonEnable(isEnable: Boolean) {
    binding.tvRightButton.isEnabled = isEnable
    // 1 and 0 are Typeface.BOLD and Typeface.NORMAL. With a null typeface, the default family is
    // used in that style.
    binding.tvRightButton.setTypeface(null, if (isEnable) 1 else 0)
  }

  fun setRightButtonText(text: String) {
    // Setting a label always makes the button visible as well.
    binding.tvRightButton.text = text
    binding.tvRightButton.visibility = VISIBLE
  }

  /** The binding for the Java listeners that read it through its getter (UserEditTextClickListener, UserBindingFocusRunnable); LoginClickListener reads the field. */
  fun getBinding(): ViewUserEditTextBinding = binding
}
