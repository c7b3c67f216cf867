/*
 * Routes taps on the three components of a range parameter. sliderIndex 0 maps to X, 1 maps to Y,
 * and any other index maps to Z. When the owner holder is already selected and that component's
 * ruler is visible, a tap opens the input dialog, seeded with the label's current text and given
 * that label and ruler to update. Otherwise the tap only applies the component style for that
 * slot.
 */
package app.editor.ruler

import ai.cyvevia.video.databinding.ItemEffectParamTripleRangeBinding
import android.view.View
import app.effects.EffectPropertyUI

class TripleRangeClickListener(
    val owner: TripleRangeParamViewHolder,
    val binding: ItemEffectParamTripleRangeBinding,
    val paramState: EffectPropertyUI,
    val sliderIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (sliderIndex) {
            0 -> {
                if (owner.selected) {
                    binding.run {
                        if (frvValueFirst.visibility == View.VISIBLE) {
                            val textView = txtValueFirst
                            owner.showInputDialog(TripleRangeSlot.X, paramState, textView.text.toString(), textView, binding.frvValueFirst)
                            // Returning here leaves onClick, so opening the dialog skips the style
                            // change below.
                            return
                        }
                    }
                }
                // This is reached when the owner is not selected or the ruler is not visible.
                owner.applyComponentStyle(TripleRangeSlot.X)
            }

            1 -> {
                if (owner.selected) {
                    binding.run {
                        if (frvValueSecond.visibility == View.VISIBLE) {
                            val textView = txtValueSecond
                            owner.showInputDialog(TripleRangeSlot.Y, paramState, textView.text.toString(), textView, binding.frvValueSecond)
                            return
                        }
                    }
                }
                owner.applyComponentStyle(TripleRangeSlot.Y)
            }

            else -> {
                if (owner.selected) {
                    binding.run {
                        if (frvValueThird.visibility == View.VISIBLE) {
                            val textView = txtValueThird
                            owner.showInputDialog(TripleRangeSlot.Z, paramState, textView.text.toString(), textView, binding.frvValueThird)
                            return
                        }
                    }
                }
                owner.applyComponentStyle(TripleRangeSlot.Z)
            }
        }
    }
}
