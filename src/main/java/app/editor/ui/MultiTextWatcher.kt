/*
 * Reacts to edits in several text inputs through one TextWatcher class, with kind choosing both
 * the branch and the type that target is cast to. Kinds 3 and 6, and any kind outside 0 to 6, are
 * handled in onTextChanged, which updates counters and confirm buttons while the text changes.
 * Kinds 0, 1, 2, 4 and 5 are handled in afterTextChanged, where text may be cut or rewritten and
 * callbacks or a channel are fed. beforeTextChanged does nothing, and a target of the wrong type
 * for its kind fails with a ClassCastException on the first change.
 */
package app.editor.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.view.input.CompositionalInputTextView
import ai.cyvevia.video.home.widget.project.TextInputView
import ai.cyvevia.video.login.view.UserEditText
import ai.cyvevia.video.settings.redeem.RedeemCodeDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.coerceInInt
import app.cyvevia.util.CommonUtils
import app.project.rename.RenameDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.channels.ProducerScope
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR

// `kind` selects which input owner `target` is and how its text changes are handled.
class MultiTextWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> {
                val hasText = s.toString().isNotEmpty()
                val redeemDialog = target as RedeemCodeDialog
                val isEnable = hasText
                val redeemButton = redeemDialog.binding.confirmButton
                // The button is enabled as soon as the field holds any character, whitespace
                // included.
                RedeemCodeDialog.updateButtonState(redeemButton, isEnable)
            }
            4 -> Unit
            5 -> Unit
            6 -> {
                val maxLength = (target as RenameDialog).maxLength
                // A null text leaves the hint and the confirm state as they were.
                val text = s?.toString() ?: return
                // Only a length of exactly maxLength turns the hint red: with maxLength 20, 20
                // characters show a red 20/20 and 19 show a grey 19/20.
                if (text.length == maxLength) {
                    target.binding.hintText.setTextColor(
                        ColorPalette.getRedAccent(ColorPalette.INSTANCE)
                    )
                } else {
                    target.binding.hintText.setTextColor(
                        ColorPalette.getMidGray(ColorPalette.INSTANCE)
                    )
                }
                target.binding.hintText.text = "${text.length}/$maxLength"
                target.setConfirmEnabled(text.isNotEmpty())
            }
            else -> {
                val inputView = target as TextInputView
                val maxLength = inputView.maxLength
                val content: String? = s?.toString()
                if (content != null) {
                    // This counter counts down instead: maxLength 30 with 12 characters shows
                    // 18/30, and a full field shows a red 0/30.
                    val remaining = maxLength - content.length
                    if (content.length == maxLength) {
                        inputView.binding.hintText.setTextColor(
                            ColorPalette.getRedAccent(ColorPalette.INSTANCE)
                        )
                    } else {
                        inputView.binding.hintText.setTextColor(
                            ColorPalette.getMidGray(ColorPalette.INSTANCE)
                        )
                    }
                    inputView.binding.hintText.setText(remaining.toString() + "/" + maxLength)
                    // Confirming is allowed for any non-empty text.
                    inputView.updateConfirmState(content.isNotEmpty())
                }
            }
        }
    }

    /**
     * Runs after each edit has been applied; kinds 3 and 6, and any kind outside 0 to 6, do
     * nothing here.
     */
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val app = CommonUtils.getAppInstance()
                (target as LayerRenameHolder).binding().clearButton.apply {
                    // GONE frees the clear button's space while the field is empty.
                    visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
                }
                val len = s?.length ?: 0
                // Names are capped at 16 characters: a 20-character paste loses the characters at
                // indices 16 to 19 from nameInput's text and shows the limit message.
                if (len > 16) {
                    target.binding().nameInput.text?.delete(16, s?.length ?: 0)
                    ToastUtils.show(
                        app,
                        ContextUtils.getStringRes(R.string.str_max_input_limit, app)
                    )
                }
            }
            1 -> {
                // Surrounding whitespace is trimmed, so typing a trailing space sends the same
                // string again.
                val inputText = s?.trim().toString()
                @Suppress("UNCHECKED_CAST")
                val emitInput = target as ProducerScope<String>
                // trySend never suspends; if the channel cannot take the value right away, this
                // text is dropped and the result is ignored.
                emitInput.trySend(inputText)
            }
            2 -> {
                val textChangeCallback = (target as UserEditText).afterTextChanged
                // The method returns before the callback when the Editable is null; a missing
                // callback is skipped.
                textChangeCallback?.invoke(s ?: return)
            }
            4 -> {
                val editDialog = target as QueryTemplateDialog
                if (s != null) {
                    val text = s.toString()
                    // All spaces are stripped: typing "ab c" rewrites the field to "abc" with the
                    // cursor at its end, and this pass then returns without touching the confirm
                    // button.
                    val result = text.replace(" ", "")
                    if (!result.equals(s.toString())) {
                        editDialog.binding.inputEdit.setText(result)
                        editDialog.binding.inputEdit.setSelection(result.length)
                        return
                    }
                }
                val confirmButton = editDialog.binding.confirmButton
                // This point is reached only for space-free or null text; null or empty text
                // disables confirming.
                val isEnable = if (s?.toString()?.isNotEmpty() == true) true else false
                confirmButton.isEnabled = isEnable
            }
            5 -> {
                val editText = target as CompositionalInputTextView
                val binding = editText.binding
                val currentText = s?.toString() ?: ""
                val currentCount = currentText.length
                // At or over maxLength, the tail is cut, the cursor is put at the limit, the count
                // turns red and a toast names the limit. With maxLength 50, a 53-character text
                // loses indices 50 to 52; exactly 50 characters deletes nothing but still turns
                // red and shows the toast.
                if (currentCount >= editText.maxLength) {
                    binding.inputEdit.text?.delete(editText.maxLength, currentCount)
                    binding.inputEdit.setSelection(editText.maxLength)
                    binding.countText.setTextColor(
                        ColorPalette.getRedAccent(ColorPalette.INSTANCE)
                    )
                    val app = CommonUtils.getAppInstance()
                    val limitRes = ContextUtils.getStringRes(
                        R.string.str_max_input_character, app
                    )
                    ToastUtils.show(
                        app,
                        String.format(limitRes, editText.maxLength)
                    )
                } else {
                    // Below the limit, the count goes back to label_secondary, and the colour is
                    // written only when it differs.
                    val defaultColor =
                        ColorResolver.getColor(UiWidgetR.color.label_secondary)
                    if (binding.countText.currentTextColor != defaultColor) {
                        binding.countText.setTextColor(defaultColor)
                    }
                }
                // currentCount is the length from before the cut, which is why it is bounded by 0
                // and maxLength here.
                binding.countText.text =
                    "${coerceInInt(currentCount, 0, editText.maxLength)}/${editText.maxLength}"
                // INVISIBLE keeps the clear button's space, unlike the GONE used for kind 0.
                binding.clearButton.setVisibility(
                    if (s == null || s.length == 0) View.INVISIBLE else View.VISIBLE
                )
                // The text is read again after the trim above, so an over-long paste reaches the
                // callback trimmed.
                val invokeOnTextChanged = editText.onTextChanged
                invokeOnTextChanged?.invoke(s?.toString() ?: "")
            }
        }
    }
}
