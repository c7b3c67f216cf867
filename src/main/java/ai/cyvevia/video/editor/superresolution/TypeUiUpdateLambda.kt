/*
 * Restyles the x2 and x4 option rows, the save button and the compare control to match a
 * resolution type.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType

class TypeUiUpdateLambda(
    val fragment: SuperPicResolutionFragment,
) {
    /**
     * The chosen row gets super_resolution_bg and the other row gets shape_bg. Either selection
     * enables saveBt and shows compareBt at full opacity. A null type, or any type other than the
     * two handled, resets both rows to shape_bg, disables saving and sets compareBt's alpha to
     * 0.5.
     */
    fun update(type: SuperResolutionType?) {
        when (type) {
            SuperResolutionType.ResolutionX2 -> {
                fragment.binding.twoTimesLayout.setBackgroundResource(R.drawable.super_resolution_bg)
                fragment.binding.fourTimesLayout.setBackgroundResource(R.drawable.shape_bg)
                fragment.binding.saveBt.isEnabled = true
                fragment.binding.compareBt.alpha = 1f
            }
            SuperResolutionType.ResolutionX4 -> {
                fragment.binding.twoTimesLayout.setBackgroundResource(R.drawable.shape_bg)
                fragment.binding.fourTimesLayout.setBackgroundResource(R.drawable.super_resolution_bg)
                fragment.binding.saveBt.isEnabled = true
                fragment.binding.compareBt.alpha = 1f
            }
            else -> {
                fragment.binding.twoTimesLayout.setBackgroundResource(R.drawable.shape_bg)
                fragment.binding.fourTimesLayout.setBackgroundResource(R.drawable.shape_bg)
                fragment.binding.saveBt.isEnabled = false
                fragment.binding.compareBt.alpha = 0.5f
            }
        }
    }
}
