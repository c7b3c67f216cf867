/*
 * Shows a dialog for editing a name. It inflates the text-input layout, wires the confirm, clear
 * and close buttons to DialogClickListener, fills the field with initialText.second and starts
 * with confirm disabled. On the isUpToAndroid10 branch the hint and clear button are shown
 * outright; otherwise a ClickActionHandler receives the keyboard's visibility.
 */
package app.project.rename

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutTextinputViewBinding
import ai.cyvevia.video.home.widget.project.IProjectRename
import ai.cyvevia.video.qrscan.view.LayoutChangeListener
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import app.cyvevia.convert.ColorResolver
import app.content.util.CyveviaUtils
import app.editor.ui.MultiTextWatcher
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ImeLayoutChangeListener
import effect.ui.EffectRunnable
import editpanel2.ClickActionHandler
import kotlin.jvm.internal.Ref

class RenameDialog(
    context: Context,
    val initialText: Pair<String?, String?>?,
    renameListener: IProjectRename?,
) : Dialog(context) {

    /**
     * Public so that DialogClickListener can call it when confirm is clicked.
     */
    val renameListener: IProjectRename? = renameListener

    val maxLength = 50

    /**
     * Assigned once in init, before any listener that reads it is attached.
     */
    val binding: LayoutTextinputViewBinding

    init {
        val runnable = EffectRunnable(3, this, context)
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent, then bound and set as content, so binding refers to
        // the dialog's own view tree.
        val view = inflater.inflate(R.layout.layout_textinput_view, null, false)
        binding = LayoutTextinputViewBinding.bind(view)
        setContentView(view)
        binding.confirmButton.setOnClickListener(
            DialogClickListener(
                this,
                DialogClickListener.CONFIRM
            )
        )
        binding.clearButton.setOnClickListener(
            DialogClickListener(
                this,
                DialogClickListener.CLEAR
            )
        )
        binding.inputText.addTextChangedListener(MultiTextWatcher(this, 6))
        if (CyveviaUtils.isUpToAndroid10(this)) {
            setActionsVisible(true)
        } else {
            val imeHandler = ClickActionHandler(this, 11)
            // If the field is already laid out with no layout pending, the keyboard state is read
            // from rootWindowInsets and passed to the handler at once. A global layout listener
            // then tracks later changes through the shared ref. Otherwise a layout-change listener
            // waits for layout to happen.
            if (binding.inputText.isLaidOut && !binding.inputText.isLayoutRequested) {
                val inputView = binding.inputText
                val ref = Ref.BooleanRef()
                // When rootWindowInsets is null, ref stays false and the handler is told the
                // keyboard is hidden.
                inputView.rootWindowInsets?.let { rootWindowInsets ->
                    ref.element = rootWindowInsets.isVisible(WindowInsets.Type.ime())
                }
                imeHandler.invoke(ref.element)
                inputView.viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutChangeListener(
                        inputView,
                        ref,
                        imeHandler,
                        1,
                    )
                )
            } else binding.inputText.addOnLayoutChangeListener(
                ImeLayoutChangeListener(
                    binding.inputText,
                    imeHandler,
                    1
                )
            )
        }
        binding.closeButton.setOnClickListener(
            DialogClickListener(
                this,
                DialogClickListener.CLOSE
            )
        )
        binding.inputText.setText(initialText?.second)
        // Puts the cursor after the last character. For a null initialText.second the field is
        // empty and the cursor sits at 0.
        binding.inputText.setSelection(binding.inputText.text.length)
        setConfirmEnabled(false)
        // The runnable runs 100 ms after setup, once the root layout has been attached.
        binding.rootLayout.postDelayed(runnable, 100)
    }

    fun setActionsVisible(visible: Boolean) {
        if (visible) {
            binding.hintText.visibility = View.VISIBLE
            binding.clearButton.visibility = View.VISIBLE
            return
        }
        // Focus is cleared before hiding, but showing does not request focus again.
        binding.inputText.clearFocus()
        binding.hintText.visibility = View.INVISIBLE
        binding.clearButton.visibility = View.INVISIBLE
    }

    /**
     * The button gets a fresh 14dp rounded background on every call, so its fill and text colour
     * always match the enabled state.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
        val color = ColorResolver.getColor(
            if (enabled) {
                UiWidgetR.color.color_primary
            } else {
                UiWidgetR.color.color_second_bg
            }
        )
        binding.confirmButton.background = GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(14)
            setColor(color)
        }
        val colorRes = if (enabled) {
            UiWidgetR.color.color_first_level
        } else {
            UiWidgetR.color.color_third_level
        }
        binding.confirmButton.setTextColor(ColorResolver.getColor(colorRes))
    }

}
