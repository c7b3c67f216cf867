/*
 * An overlay for a material package item whose whole appearance is set by assigning currentStatus.
 * Each status picks a background drawable and shows at most one of three views: the loading
 * animation, the retry icon or the selector icon. NONE hides the overlay itself. Every other
 * status makes it visible.
 */
package ai.cyvevia.video.editor.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ViewMaterialPackageMaskBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

class MaterialPackageMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent and attached to it, and the binding is
     * built from the result.
     */
    val binding: ViewMaterialPackageMaskBinding =
        ViewMaterialPackageMaskBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_material_package_mask, this)
        )

    enum class Status {
        NONE,
        SELECT_SQUARE,
        SELECT_SQUARE_NORMAL,
        SELECT_RECTANGLE,
        LOADING,
        RETRY,
    }

    /**
     * The setter has no check for an unchanged value, so assigning the same status applies its
     * views again. The field is stored only after the views are updated.
     */
    var currentStatus: Status = Status.NONE
        set(value) {
            when (value) {
                Status.NONE -> {
                    // Only NONE clears isSelected. The other statuses leave it as it was.
                    isSelected = false
                    setSelectedBackground(R.drawable.bg_material_package_mask_view)
                    binding.lvLoading.run {
                        // The animation is stopped only if it is running, and then hidden.
                        if (isAnimating) cancelAnimation()
                        isVisible = false
                    }
                    binding.ivRetry.isVisible = false
                    binding.ivSelector.isVisible = false
                    // The whole overlay is hidden last, after its children have been reset.
                    isVisible = false
                }

                Status.SELECT_SQUARE -> {
                    setSelectedBackground(R.drawable.bg_square_package_selected)
                    isVisible = true
                    binding.lvLoading.run {
                        if (isAnimating) cancelAnimation()
                        isVisible = false
                    }
                    binding.ivRetry.isVisible = false
                    // SELECT_SQUARE and SELECT_SQUARE_NORMAL use the same background and differ
                    // only in whether the selector icon is shown.
                    binding.ivSelector.isVisible = true
                }

                Status.SELECT_SQUARE_NORMAL -> {
                    setSelectedBackground(R.drawable.bg_square_package_selected)
                    isVisible = true
                    binding.lvLoading.run {
                        if (isAnimating) cancelAnimation()
                        isVisible = false
                    }
                    binding.ivRetry.isVisible = false
                    binding.ivSelector.isVisible = false
                }

                Status.SELECT_RECTANGLE -> {
                    setSelectedBackground(R.drawable.bg_rectangle_package_selected)
                    if (!isVisible) isVisible = true
                    binding.lvLoading.run {
                        if (isAnimating) cancelAnimation()
                        isVisible = false
                    }
                    binding.ivRetry.isVisible = false
                    binding.ivSelector.isVisible = false
                }

                Status.LOADING -> {
                    if (!isVisible) isVisible = true
                    setSelectedBackground(R.drawable.bg_material_package_mask_view)
                    binding.lvLoading.run {
                        // Because of this check, setting LOADING again while the animation is
                        // running does not restart it.
                        if (!isAnimating) {
                            playAnimation()
                        }
                        isVisible = true
                    }
                    binding.ivRetry.isVisible = false
                    binding.ivSelector.isVisible = false
                }

                Status.RETRY -> {
                    if (!isVisible) isVisible = true
                    setSelectedBackground(R.drawable.bg_material_package_mask_view)
                    binding.lvLoading.run {
                        if (isAnimating) cancelAnimation()
                        isVisible = false
                    }
                    binding.ivRetry.isVisible = true
                    binding.ivSelector.isVisible = false
                }
            }
            field = value
        }

    private fun setSelectedBackground(@DrawableRes drawableId: Int) {
        setBackgroundResource(drawableId)
    }

}
