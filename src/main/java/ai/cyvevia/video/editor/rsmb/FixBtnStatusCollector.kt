/*
 * Restyles the fix button from the fix status the view model holds right now, setting icon, tint,
 * label and enabled state together for each status. It reads the state's value once per call and
 * subscribes to nothing, so it has to run again every time the status changes, or the button keeps
 * its old look.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.R
import androidx.core.content.ContextCompat
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

private fun FixRollingShutterEffectFragment.FixBtnStatusCollector() {

    // Each branch sets the same properties, so nothing from an earlier status survives a switch.
    when (fixViewModel.fixStatusFlow.state.value) {
        // UNDO shows the reset icon and the remove-bad-frame label and stays enabled.
        FixBtnStatus.UNDO -> {
            binding.fixBtIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.icon_edit_reset
                )
            )
            binding.fixBtIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    color.color_first_level,
                )
            )
            binding.fixBtText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), color.color_first_level
                )
            )
            binding.fixBtText.text =
                R.string.text_remove_bad_frame.getStringRes(requireContext())
            binding.fixBt.isEnabled = true
        }
        // FIX uses the fix icon and label, with the same tint and enabled state as UNDO.
        FixBtnStatus.FIX -> {
            binding.fixBtIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.icon_fix_bad_frame
                )
            )
            binding.fixBtIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    color.color_first_level,
                )
            )
            binding.fixBtText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), color.color_first_level
                )
            )
            binding.fixBtText.text =
                R.string.text_fix_bad_frame.getStringRes(requireContext())
            binding.fixBt.isEnabled = true
        }
        // UNAVAILABLE keeps the FIX icon and label but tints both with color_invalid_second and
        // disables the button, so taps are not delivered.
        FixBtnStatus.UNAVAILABLE -> {
            binding.fixBtIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.icon_fix_bad_frame
                )
            )
            binding.fixBtIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    color.color_invalid_second,
                )
            )
            binding.fixBtText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), color.color_invalid_second
                )
            )
            binding.fixBtText.text = R.string.text_fix_bad_frame.getStringRes(requireContext())
            binding.fixBt.isEnabled = false
        }
    }
}
