/*
 * Shows the import setting screen. On view creation it applies cutout insets and reads the stored
 * flag under key_import_project_setting to choose which of two icons to show. It then gives the
 * content panel a rounded background and wires both choice rows and the panel to
 * ImportSettingClickListener, with modes 0, 1 and 2. setIconsVisible can be called again later to
 * switch the shown icon.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.databinding.FragmentEditImportSettingBinding
import ai.cyvevia.video.editor.utils.AppPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import app.share.ui.CutoutInsetsApplier
import app.cyvevia.action.ColorPalette
import insets.applyInsets
import app.util.CommonHelpers
import app.util2.AppUtils

class EditImportSettingFragment : BaseFragment(R.layout.fragment_edit_import_setting) {

    private val binding: FragmentEditImportSettingBinding by AppUtils.viewBindingOf(
        this,
        FragmentEditImportSettingBinder
    )


    companion object {
        const val TAG = "editImportSettingFragment"
    }

    /**
     * True shows iconEnterProject and hides iconReplace, and false does the reverse, so exactly
     * one of the two is visible.
     */
    fun setIconsVisible(isOn: Boolean) {
        binding.iconEnterProject.visibility = if (isOn) View.VISIBLE else View.GONE
        binding.iconReplace.visibility = if (!isOn) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets(binding.insetsView, CutoutInsetsApplier(13))
        // If no value is stored, the default false shows the replace icon.
        val isOn = AppPreferences.getBoolean("key_import_project_setting", false)
        setIconsVisible(isOn)
        val contentFl =
            binding.contentFl
        val contentBackground = GradientDrawable().apply {
            // The 12 dp corner radius and the color are set on the same drawable before it becomes
            // the panel background.
            CommonHelpers.setCornerRadiusDp(12, this)
            val bgColor = ColorPalette.getPlainWhite(ColorPalette.instance)
            setColor(bgColor)
        }
        contentFl.background = contentBackground

        binding.itemEnterProject.setOnClickListener(ImportSettingClickListener(this, 0))
        binding.itemReplace.setOnClickListener(ImportSettingClickListener(this, 1))
        binding.contentFl.setOnClickListener(ImportSettingClickListener(this, 2))
    }

}
