/*
 * Combines a title, an editable field, a clear icon and a counter into one view that inflates its
 * layout into itself. The first init block builds the binding. Kotlin then runs the maxLength
 * initializer and the second init block in declaration order, so the styled max length replaces
 * the default 15 before the counter text and listeners are set. Every edit reaches onTextChanged
 * after the text has changed, and inputContent reads or replaces the field's text.
 */
package ai.cyvevia.video.editor.view.input

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutCompositionalInputBinding
import ai.cyvevia.video.vip.fragment.ClickHandler
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class CompositionalInputTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  internal val binding: LayoutCompositionalInputBinding

  init {
    // With this as the root, the layout is attached to this view and this view is returned, so the
    // binding's root is the widget itself.
    val view = View.inflate(context, R.layout.layout_compositional_input, this)
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Every view of the layout must be present before the binding is built
    val etInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etInput)
      ?: missing(R.id.etInput)
    val inputBgView = ViewBindings.findChildViewById<View>(view, R.id.inputBgView)
      ?: missing(R.id.inputBgView)
    val ivClear = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClear)
      ?: missing(R.id.ivClear)
    ViewBindings.findChildViewById<Space>(view, R.id.spacer)
      ?: missing(R.id.spacer)
    val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
      ?: missing(R.id.tvCount)
    val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
      ?: missing(R.id.tvName)

    binding = LayoutCompositionalInputBinding(view, etInput, inputBgView, ivClear, tvCount, tvName)
  }

  internal var maxLength = 15
  var onTextChanged: ((String) -> Unit)? = null

  var inputContent: String
    get() = binding.etInput.text.toString()
    set(value) {
      binding.etInput.setText(value)
      // Places the cursor at the end, capped at maxLength: "abc" puts it at 3, and a 20-character
      // value with maxLength 15 puts it at 15.
      binding.etInput.setSelection(if (value.length < maxLength) value.length else maxLength)
    }

  val inputTextView: AppCompatEditText
    get() = binding.etInput

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.CompositionalInputTextView, defStyleAttr, 0)
    // Falls back to 15 when the attribute is absent; a missing title or hint below becomes an
    // empty string.
    maxLength = ta.getInt(R.styleable.CompositionalInputTextView_ctv_maxInputLength, 15) // Default max length
    val title = ta.getString(R.styleable.CompositionalInputTextView_ctv_title) ?: ""
    val hint = ta.getString(R.styleable.CompositionalInputTextView_ctv_inputHint) ?: ""

    // The TypedArray must not be read after recycle, so every attribute is taken before this call.
    ta.recycle()

    //Add listener
    binding.etInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        this@CompositionalInputTextView.onTextChanged?.invoke(s.toString())
      }
    })

    binding.ivClear.setOnClickListener(ClickHandler(this, 3))
    binding.tvName.text = title
    binding.etInput.hint = hint
    // Shows the counter as zero out of maxLength, e.g. "0/15" with the default.
    binding.tvCount.text = "0/${maxLength}"
  }
}
