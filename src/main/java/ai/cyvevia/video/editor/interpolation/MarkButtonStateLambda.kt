package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.action.ColorPalette

/**
 * Each state sets an icon, a label and the enabled flag. Unavailable reuses the AddMark icon and label,
 * and only the false flag tells it apart.
 */
internal suspend fun InterpolationFragment.MarkButtonStateLambda(state: MarkButtonState) = when (state) {
    MarkButtonState.AddMark -> {
        binding.d.setImageResource(R.drawable.icon_mark_add)
        binding.r.text = getStringRes(R.string.interpolation_add_mark, requireContext())
        updateButtonState(true)
    }

    MarkButtonState.RemoveMark -> {
        binding.d.setImageResource(R.drawable.icon_mark_remove)
        binding.r.text = getStringRes(R.string.interpolation_remove_mark, requireContext())
        updateButtonState(true)
    }

    MarkButtonState.AddBadFrame -> {
        binding.d.setImageResource(R.drawable.icon_fix_bad_frame)
        binding.r.text = getStringRes(R.string.text_fix_bad_frame, requireContext())
        updateButtonState(true)
    }

    MarkButtonState.RemoveBadFrame -> {
        binding.d.setImageResource(R.drawable.icon_edit_reset)
        binding.d.drawable.setTint(ColorPalette.getNearBlack())
        binding.r.text = getStringRes(R.string.text_remove_bad_frame, requireContext())
        updateButtonState(true)
    }

    // The button looks like AddMark here, but updateButtonState(false) turns it off.
    MarkButtonState.Unavailable -> {
        binding.d.setImageResource(R.drawable.icon_mark_add)
        binding.r.text = getStringRes(R.string.interpolation_add_mark, requireContext())
        updateButtonState(false)
    }
}
