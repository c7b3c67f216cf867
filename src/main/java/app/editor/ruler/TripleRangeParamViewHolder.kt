/*
 * Binds an effect parameter whose value is a Vector4 to a row of three value frames, each pairing
 * a number text with a FixedRulerView for the x, y or z component. The init block resolves every
 * child view by ID into a binding and throws if one is missing. bindListener gives each frame and
 * ruler a listener that receives this holder, and showInputDialog adds typed input. populateColors
 * and bindColorValue write the clamped components into texts and rulers. setSelectedStyle and
 * applyComponentStyle share the selected flag and the frames' backgrounds to mark which component
 * is active, and updateComponentValue builds the property after one component changes.
 */
package app.editor.ruler

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemEffectParamTripleRangeBinding
import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.FixedRulerView.Companion.configure
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.cyvevia.action.ColorPalette
import app.cyvevia.util.AppUtils
import app.cyvevia.util.AppUtils.clamp
import app.effects.EffectPropertyUI
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import cloud.rendalia.CloudRepositoryImpl
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.model.domain.Vector4
import com.renbenix.cyvevia.util.extensions.FontType
import ui.font.setFontType

/**
 * UIType.TRIPLE_RANGE / UIType.POSITION Type UI component.
 */
class TripleRangeParamViewHolder(
    view: android.view.View,
    host: EffectParamHost,
    uiType: UIType
) : EffectParamHolder(view, host, uiType) {

    /**
     * Built by hand in init rather than by inflating, so it wraps the views already inside the
     * passed view.
     */
    val binding: ItemEffectParamTripleRangeBinding
    /**
     * Written by setSelectedStyle and read by applyComponentStyle to choose between the dark and
     * gray styling of the active component.
     */
    var selected: Boolean = false

    init {
        // Fails with IllegalArgumentException for any other UIType, before any view lookup runs.
        require(uiType == UIType.TRIPLE_RANGE || uiType == UIType.POSITION) {
            "uiType only accept ${UIType.TRIPLE_RANGE} or ${UIType.POSITION}! Which now is $uiType"
        }
        // Holds the ID currently being looked up, so when a lookup returns null it still names the
        // view that failed and the error below can report it.
        var missingId = R.id.btnParamName
        // Each lookup that finds nothing exits the run block with null. The container and
        // component-name lookups only check that the view exists, because the binding constructor
        // does not take them.
        val boundViews: ItemEffectParamTripleRangeBinding? = run {
            val btnParamName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.flValueContainer
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.flValueFirst
            val flValueFirst = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run null
            missingId = R.id.flValueSecond
            val flValueSecond = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run null
            missingId = R.id.flValueThird
            val flValueThird = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run null
            missingId = R.id.frvValueFirst
            val frvValueFirst = ViewBindings.findChildViewById<FixedRulerView>(view, missingId) ?: return@run null
            missingId = R.id.frvValueSecond
            val frvValueSecond = ViewBindings.findChildViewById<FixedRulerView>(view, missingId) ?: return@run null
            missingId = R.id.frvValueThird
            val frvValueThird = ViewBindings.findChildViewById<FixedRulerView>(view, missingId) ?: return@run null
            missingId = R.id.imgKeyFrameTag
            val imgKeyFrameTag = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.txtParamComponentNameFirst
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.txtParamComponentNameSecond
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.txtParamComponentNameThird
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.txtValueFirst
            val txtValueFirst = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.txtValueSecond
            val txtValueSecond = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.txtValueThird
            val txtValueThird = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // The cast needs the root view to be a ConstraintLayout, and it throws
            // ClassCastException otherwise.
            ItemEffectParamTripleRangeBinding(
                view as ConstraintLayout,
                btnParamName,
                flValueFirst,
                flValueSecond,
                flValueThird,
                frvValueFirst,
                frvValueSecond,
                frvValueThird,
                imgKeyFrameTag,
                txtValueFirst,
                txtValueSecond,
                txtValueThird
            )
        }
        // The first child view that could not be found is reported by its resource name.
        binding = boundViews
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Index 0, 1 or 2 tells each click listener which frame it belongs to. The rulers get slots X,
     * Y and Z, and W is never wired.
     */
    override fun bindListener(property: EffectPropertyUI) {
        binding.flValueFirst.setOnClickListener(TripleRangeClickListener(this, binding, property, 0))
        binding.flValueSecond.setOnClickListener(TripleRangeClickListener(this, binding, property, 1))
        binding.flValueThird.setOnClickListener(TripleRangeClickListener(this, binding, property, 2))

        // Each ruler's listener also gets the text view it shares a frame with, along with this
        // holder and the property.
        binding.frvValueFirst.onValueChangeListener =
            CloudRepositoryImpl(this, TripleRangeSlot.X, property, binding.txtValueFirst)
        binding.frvValueSecond.onValueChangeListener =
            CloudRepositoryImpl(this, TripleRangeSlot.Y, property, binding.txtValueSecond)
        binding.frvValueThird.onValueChangeListener =
            CloudRepositoryImpl(this, TripleRangeSlot.Z, property, binding.txtValueThird)
    }

    /**
     * Only the name button is bound here, and the listener passed in handles taps on it.
     */
    override fun bindText(text: String, listener: View.OnClickListener) {
        binding.btnParamName.text = text
        binding.btnParamName.setOnClickListener(listener)
    }

    /**
     * Same component binding as bindColorValue, plus the POSITION rule below. The casts throw
     * ClassCastException if step, min, max or value is not a Vector4.
     */
    override fun populateColors(property: EffectPropertyUI): Boolean {
        val step = property.valueStep as Vector4
        val stepX = step.x
        val min = property.valueMin as Vector4
        val minX = min.x
        val max = property.valueMax as Vector4
        val maxX = max.x
        val value = property.value as Vector4
        var valueX = value.x
        // The value is clamped against the component's own range before it is shown, and the clamp
        // receives max before min.
        valueX = valueX.clamp(maxX, minX)
        // toInt truncates toward zero, so 12.7 shows as "12" and -3.9 as "-3", while the ruler
        // below gets the unrounded value.
        binding.txtValueFirst.text = valueX.toInt().toString()
        binding.frvValueFirst.configure(valueX, minX, maxX, stepX, 0)

        val stepY = step.y
        val minY = min.y
        val maxY = max.y
        var valueY = value.y
        valueY = valueY.clamp(maxY, minY)
        binding.txtValueSecond.text = valueY.toInt().toString()
        binding.frvValueSecond.configure(valueY, minY, maxY, stepY, 0)

        val stepZ = step.z
        val minZ = min.z
        val maxZ = max.z
        var valueZ = value.z
        valueZ = valueZ.clamp(maxZ, minZ)
        binding.txtValueThird.text = valueZ.toInt().toString()
        binding.frvValueThird.configure(valueZ, minZ, maxZ, stepZ, 0)

        // Only sets the frame to GONE and never back to visible, so a holder reused for
        // TRIPLE_RANGE keeps the third frame hidden.
        if (uiType == UIType.POSITION) {
            // POSITION hides the third component.
            binding.flValueThird.visibility = View.GONE
        }
        // This method always returns true.
        return true
    }

    /**
     * Because || short-circuits, stopScrolling runs on the later rulers only while the earlier
     * ones return false. If the first returns true, the second and third are not called.
     */
    override fun hasCustomAction(): Boolean {
        return binding.frvValueFirst.stopScrolling() || binding.frvValueSecond.stopScrolling() ||
            binding.frvValueThird.stopScrolling()
    }

    /**
     * The value frames are restyled only where the background is non-null. applyComponentStyle
     * clears the background of every frame except the active one, so in practice only that frame
     * switches between the dark and gray style here.
     */
    override fun setSelectedStyle(isSelected: Boolean) {
        selected = isSelected
        if (isSelected) {
            binding.btnParamName.setBackgroundResource(R.drawable.bg_effect_param_btn_selected)
            binding.btnParamName.setTextColor(ColorPalette.getPlainWhite(ColorPalette.context))
            binding.btnParamName.setTypeface(null, Typeface.BOLD)
            if (binding.flValueSecond.background != null) {
                binding.flValueSecond.setBackgroundResource(R.drawable.bg_black_radius_10dp)
                binding.txtValueSecond.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
            }
            if (binding.flValueFirst.background != null) {
                binding.flValueFirst.setBackgroundResource(R.drawable.bg_black_radius_10dp)
                binding.txtValueFirst.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
            }
            if (binding.flValueThird.background != null) {
                binding.flValueThird.setBackgroundResource(R.drawable.bg_black_radius_10dp)
                binding.txtValueThird.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
            }
        } else {
            // The unselected name button goes back to the plain background, near-black text and
            // normal weight.
            binding.btnParamName.setBackgroundResource(R.drawable.bg_effect_param_btn_unselected)
            binding.btnParamName.setTextColor(ColorPalette.getNearBlack(ColorPalette.context))
            binding.btnParamName.setTypeface(null, Typeface.NORMAL)
            if (binding.flValueSecond.background != null) {
                binding.flValueSecond.setBackgroundResource(R.drawable.bg_gray_fill_radius_10)
                binding.txtValueSecond.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
            }
            if (binding.flValueFirst.background != null) {
                binding.flValueFirst.setBackgroundResource(R.drawable.bg_gray_fill_radius_10)
                binding.txtValueFirst.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
            }
            if (binding.flValueThird.background != null) {
                binding.flValueThird.setBackgroundResource(R.drawable.bg_gray_fill_radius_10)
                binding.txtValueThird.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the tag gives up its layout space when there is no keyframe.
     */
    override fun setKeyFrameVisible(hasKeyFrame: Boolean) {
        binding.imgKeyFrameTag.visibility = if (hasKeyFrame) View.VISIBLE else View.GONE
    }

    /**
     * Refreshes all three texts and rulers from the property but does not change the third frame's
     * visibility, unlike populateColors.
     */
    override fun bindColorValue(property: EffectPropertyUI) {
        val step = property.valueStep as Vector4
        val stepX = step.x
        val min = property.valueMin as Vector4
        val minX = min.x
        val max = property.valueMax as Vector4
        val maxX = max.x
        val value = property.value as Vector4
        var valueX = value.x
        valueX = valueX.clamp(maxX, minX)
        binding.txtValueFirst.text = valueX.toInt().toString()
        binding.frvValueFirst.configure(valueX, minX, maxX, stepX, 0)

        val stepY = step.y
        val minY = min.y
        val maxY = max.y
        var valueY = value.y
        valueY = valueY.clamp(maxY, minY)
        binding.txtValueSecond.text = valueY.toInt().toString()
        binding.frvValueSecond.configure(valueY, minY, maxY, stepY, 0)

        val stepZ = step.z
        val minZ = min.z
        val maxZ = max.z
        var valueZ = value.z
        valueZ = valueZ.clamp(maxZ, minZ)
        binding.txtValueThird.text = valueZ.toInt().toString()
        binding.frvValueThird.configure(valueZ, minZ, maxZ, stepZ, 0)
    }

    /**
     * Opens a numeric input layer titled with the given title. The component, property, text view,
     * ruler and this holder are handed to a TextInputCallback, which gets whatever is entered.
     */
    fun showInputDialog(component: TripleRangeSlot, param: EffectPropertyUI, title: String, tip: TextView, rvv: FixedRulerView) {
        val dialog = ParamsInputLayer(itemView.context, ParamsInputConfig(title, ParamsInputType.Number))
        dialog.show(TextInputCallback(param, tip, rvv, this, component))
    }

    /**
     * First resets all three frames: rulers hidden, backgrounds cleared, regular font, dark text.
     * Then it restyles only the chosen one, so exactly one of X, Y and Z ends up highlighted.
     */
    fun applyComponentStyle(it: TripleRangeSlot) {
        binding.frvValueFirst.visibility = View.GONE
        binding.frvValueSecond.visibility = View.GONE
        binding.frvValueThird.visibility = View.GONE
        binding.flValueFirst.background = null
        binding.flValueSecond.background = null
        binding.flValueThird.background = null
        binding.txtValueFirst.setFontType(FontType.Montserrat_Regular)
        binding.txtValueSecond.setFontType(FontType.Montserrat_Regular)
        binding.txtValueThird.setFontType(FontType.Montserrat_Regular)
        binding.txtValueFirst.setTextColor(ColorPalette.getNearBlack(ColorPalette.context))
        binding.txtValueSecond.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
        binding.txtValueThird.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
        // The active frame's background and text color follow the selected flag. For example, with
        // selected true and X, the first frame gets the black background and white semibold text,
        // and the other two stay plain.
        when (it) {
            TripleRangeSlot.X -> {
                binding.frvValueFirst.visibility = View.VISIBLE
                binding.flValueFirst.setBackgroundResource(
                    if (selected) R.drawable.bg_black_radius_10dp else R.drawable.bg_gray_fill_radius_10
                )
                binding.txtValueFirst.setFontType(FontType.Montserrat_SemiBold)
                if (selected) {
                    binding.txtValueFirst.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
                }
            }

            TripleRangeSlot.Y -> {
                binding.frvValueSecond.visibility = View.VISIBLE
                binding.flValueSecond.setBackgroundResource(
                    if (selected) R.drawable.bg_black_radius_10dp else R.drawable.bg_gray_fill_radius_10
                )
                binding.txtValueSecond.setFontType(FontType.Montserrat_SemiBold)
                if (selected) {
                    binding.txtValueSecond.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
                }
            }

            TripleRangeSlot.Z -> {
                binding.frvValueThird.visibility = View.VISIBLE
                binding.flValueThird.setBackgroundResource(
                    if (selected) R.drawable.bg_black_radius_10dp else R.drawable.bg_gray_fill_radius_10
                )
                binding.txtValueThird.setFontType(FontType.Montserrat_SemiBold)
                if (selected) {
                    binding.txtValueThird.setTextColor(ColorPalette.colorFromHex("FFFFFF", 1.0f))
                }
            }

            // W returns before the host is notified, which leaves all three frames in the reset
            // state.
            TripleRangeSlot.W -> return
        }
        // The host is told about the selection only when currentParam is set, and a null value
        // returns silently.
        host.onParamSelected(currentParam ?: return, this)
    }

    companion object {
        /**
         * Replaces one component and keeps the other three. For example, value (1, 2, 3, 4) with Y
         * and 9 gives (1, 9, 3, 4). The new value goes into a copy of the property, and the cast
         * throws if the value is not a Vector4.
         */
        fun updateComponentValue(param: EffectPropertyUI, component: TripleRangeSlot, value: Float): EffectPropertyUI {
            val currentVector = param.value as Vector4
            return when (component) {
                TripleRangeSlot.X -> param.copy(value = Vector4(value, currentVector.y, currentVector.z, currentVector.w))
                TripleRangeSlot.Y -> param.copy(value = Vector4(currentVector.x, value, currentVector.z, currentVector.w))
                TripleRangeSlot.Z -> param.copy(value = Vector4(currentVector.x, currentVector.y, value, currentVector.w))
                TripleRangeSlot.W -> param.copy(value = Vector4(currentVector.x, currentVector.y, currentVector.z, value))
            }
        }
    }
}
