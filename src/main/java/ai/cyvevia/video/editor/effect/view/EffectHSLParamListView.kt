/*
 * Shows hue, saturation and lightness sliders with a color list for an HSL effect and keeps them
 * in step with an HslPanelState. applyState does the full load (color list, gradients, slider
 * ranges and values) and must come first, since applyStateUpdate returns at once while
 * currentState is null. applyStateUpdate then moves the color selection and refreshes slider
 * values. Slider edits flow back through notifyPropertyChanged, which builds a copied property
 * with buildUpdatedProperty and reports it with a flat index to onPropertyValueChanged. Properties
 * are matched to a Mode by the lowercased part of their key before the first underscore.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.databinding.ViewEffectHslParamListBinding
import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.HslPanelState
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.effect.view.hsl.widget.GradientSlider
import app.effects.ColorItem
import app.effects.EffectPropertyUI
import app.ui.ClickDispatcher
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import editpanel2.ClickActionHandler

class EffectHSLParamListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewEffectHslParamListBinding by lazy(
        LazyThreadSafetyMode.NONE
    ) { ViewEffectHslParamListBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * Filled once in init; every lookup falls back to skipping the property, so a mode missing
     * here is ignored rather than failing.
     */
    private lateinit var modeToSliderMapping: Map<Mode, Pair<GradientSlider, CyveviaButton>>

    var onPropertyValueChanged: ((index: Int, EffectPropertyUI, fromUser: Boolean) -> Unit)? = null

    var onPropertySliderStatusChanged: ((EffectPropertyUI, EffectPropertySliderStatus) -> Unit)? =
        null
    var onEditingColorUpdate: ((ColorUi, sliderValue: Int) -> Unit)? =
        null

    /**
     * Only ever assigned a state whose effectProperties are all EffectPropertyUI, which is what
     * lets findPropertyForMode cast each element of currentState.effectProperties.
     */
    var currentState: HslPanelState? = null
    /**
     * Scratch array reused by updateGradients: index 0 holds hue, 1 saturation and 2 value of the
     * color last passed in.
     */
    private val hsvBuffer = FloatArray(3)
    /**
     * In applyStateUpdate the slider for this mode is never moved; only its label text is
     * refreshed.
     */
    @JvmField
    var selectedMode: Mode? = null

    init {
        binding.d.setOnSeekBarChangeListener(HslSeekBarListener(this, Mode.HUE))
        binding.g.setOnSeekBarChangeListener(HslSeekBarListener(this, Mode.SATURATION))
        binding.b.setOnSeekBarChangeListener(HslSeekBarListener(this, Mode.LIGHTNESS))

        binding.e.setOnClickListener(ClickDispatcher(24, this, Mode.HUE))
        binding.h.setOnClickListener(ClickDispatcher(24, this, Mode.SATURATION))
        binding.c.setOnClickListener(ClickDispatcher(24, this, Mode.LIGHTNESS))

        // Each mode maps to its slider and the label that shows the slider's integer value.
        modeToSliderMapping = mapOf(
            Mode.HUE to Pair(binding.d, binding.e),
            Mode.SATURATION to Pair(binding.g, binding.h),
            Mode.LIGHTNESS to Pair(binding.b, binding.c)
        )

        binding.f.apply {
            itemSpacing = 12.dp
            onColorPicked = { ClickActionHandler(this@EffectHSLParamListView, 2).invoke(it) }
        }
    }

    /**
     * key is compared with propertyModeKey(), so a property key like "S_1" resolves to SATURATION.
     */
    enum class Mode(val key: String) {
        HUE("h"),
        SATURATION("s"),
        LIGHTNESS("l")
    }

    private fun setupSliderValues(properties: List<EffectPropertyUI>) {
        properties.forEach { property ->
            val mode = Mode.entries.find { it.key == property.propertyModeKey() } ?: return@forEach
            // Float values are truncated toward zero, so 12.7 shows and sets as 12.
            val value = (property.value as FloatPropertyValue).value.toInt()
            val pair = modeToSliderMapping[mode] ?: return@forEach
            val (slider, textView) = pair

            val min = (property.valueMin as FloatPropertyValue).value.toInt()
            val max = (property.valueMax as FloatPropertyValue).value.toInt()
            // Range comes from the property's own min and max, so each mode can have a different
            // span.
            slider.setRange(min..max)
            slider.setValue(value)
            textView.setText(value.toString())
        }
    }

    fun getSliderValue(mode: Mode): Int = when (mode) {
        Mode.HUE -> binding.d.getActualValue()
        Mode.SATURATION -> binding.g.getActualValue()
        Mode.LIGHTNESS -> binding.b.getActualValue()
    }

    fun applyState(state: HslPanelState) {
        val colors = state.colors
        // An equal state (by equals) leaves the view untouched.
        if (currentState == state) {
            return
        }
        val hslProperties =
            state.effectProperties.filterIsInstance<EffectPropertyUI>()

        // A state is adopted only when it has properties and every one is an EffectPropertyUI;
        // otherwise currentState and all widgets stay as they were.
        if (hslProperties.isNotEmpty() && state.effectProperties.size == hslProperties.size) {
            // Set before updateGradients runs, since updateGradients looks up hue stops in
            // currentState.colors.
            currentState = state
            binding.f.colorAdapter.submitList(colors.map {
                ColorItem(it.color, it.currentEditing)
            }.toMutableList())

            // With no color marked as editing, the gradients keep their previous colors.
            colors.firstOrNull { it.currentEditing }?.let {
                updateGradients(it.color)
            }

            setupSliderValues(hslProperties)
        }
    }

    fun updateGradients(color: Int) {
        Color.colorToHSV(color, hsvBuffer)
        // A color found in the current state uses its three hue stops at full saturation and
        // value; any other color gets seven stops at 0, 60, ..., 360 degrees using the color's own
        // saturation and value.
        val colorRange = currentState?.colors?.firstOrNull { it.color == color }
        val hueGradientColors = colorRange?.let {
            val (start, middle, end) = it.colorHueRang as Triple<Number, Number, Number>
            intArrayOf(
                Color.HSVToColor(floatArrayOf(start.toInt().toFloat(), 1f, 1f)),
                Color.HSVToColor(floatArrayOf(middle.toInt().toFloat(), 1f, 1f)),
                Color.HSVToColor(floatArrayOf(end.toInt().toFloat(), 1f, 1f))
            )
        } ?: IntArray(7) { index ->
            Color.HSVToColor(floatArrayOf(index * 60f, hsvBuffer[1], hsvBuffer[2]))
        }
        binding.d.setGradientColors(hueGradientColors)

        // Both gradients hold the color's hue fixed and sweep one channel from 0 to 1, so they
        // follow the picked color.
        val saturationGradientColors = getGradientColorsFor(Mode.SATURATION, hsvBuffer)
        val lightnessGradientColors = getGradientColorsFor(Mode.LIGHTNESS, hsvBuffer)
        binding.g.setGradientColors(saturationGradientColors)
        binding.b.setGradientColors(lightnessGradientColors)
    }

    fun notifyPropertyChanged(
        mode: Mode,
        value: Int,
        fromUser: Boolean
    ): EffectPropertyUI? {
        val (property, index) = buildUpdatedProperty(mode, value) ?: return null
        // Position of the editing color; when none is editing it is -1 and the method returns null
        // without calling the callback.
        val updateIndex = currentState?.let { it.colors.indexOfFirst { it.currentEditing } }
            ?.takeIf { it >= 0 } ?: return null
        // Each color owns one slot per mode in the flat property list
        val updatedIndex = Mode.entries.size * updateIndex + index
        // Example: editing color at position 2 and SATURATION found at property index 1 give 3 * 2
        // + 1 = 7.
        onPropertyValueChanged?.invoke(updatedIndex, property, fromUser)
        return property
    }

    fun applyStateUpdate(state: HslPanelState) {
        // Without an earlier applyState nothing happens here.
        val oldState = currentState ?: return

        val properties = state.effectProperties
        // Empty or mixed property lists are ignored, keeping the same rule as applyState.
        if (properties.isEmpty()) return

        val hslProperties = properties.filterIsInstance<EffectPropertyUI>()
        if (properties.size != hslProperties.size) {
            return
        }

        val oldPickedColorItem = oldState.colors.find { it.currentEditing }
        val newPickedColorItem = state.colors.find { it.currentEditing }

        // Selection and gradients change only when the editing color differs and a new one exists;
        // the slider refresh below always runs.
        if (oldPickedColorItem != newPickedColorItem && newPickedColorItem != null) {
            val pickedColor = newPickedColorItem.color
            val adapter = binding.f.colorAdapter
            val list = adapter.currentList
            val pickedColorItem = list.find { it.color == pickedColor }

            // The selected flag is flipped on the adapter's existing items and each changed row is
            // redrawn by position.
            val previousSelectedItem = list.find { it.selected }
            previousSelectedItem?.let {
                it.selected = false
                val previousIndex = list.indexOf(it)
                adapter.notifyItemChanged(previousIndex)
            }
            pickedColorItem?.let {
                it.selected = true
                val newIndex = list.indexOf(it)
                adapter.notifyItemChanged(newIndex)
            }
            // Scrolls only when some item is now selected.
            val selectedIndex = adapter.currentList.indexOfFirst { it.selected }
            if (selectedIndex != RecyclerView.NO_POSITION) {
                binding.f.scrollToPosition(selectedIndex)
            }
            updateGradients(pickedColor)
        }

        // Stored before the loop, so buildUpdatedProperty already works from the new properties.
        currentState = state
        hslProperties.forEach { property ->
            val mode = Mode.entries.find { it.key == property.propertyModeKey() } ?: return@forEach
            val (slider, textView) = modeToSliderMapping[mode] ?: return@forEach

            val value = (property.value as FloatPropertyValue).value.toInt()
            // Other sliders are set only when the value differs from what they show, which skips
            // redundant updates.
            if (selectedMode != mode && value != slider.getActualValue()) {
                slider.setValue(value)
            }
            textView.setText(value.toString())
        }
    }

    fun buildUpdatedProperty(
        mode: Mode,
        value: Int
    ): Pair<EffectPropertyUI, Int>? {
        // Returns null with no loaded state or no property for the mode.
        val currentState = currentState ?: return null
        return findPropertyForMode(currentState.effectProperties, mode)?.let { (prop, index) ->
            val clipPropertyUI = prop.copy(value = FloatPropertyValue(value.toFloat()))
            clipPropertyUI to index
        }
    }

    companion object {
        @JvmField
        val NUMBER_REGEX = "^-?\\d+(\\.\\d+)?$".toRegex()

        /**
         * fs must have at least three entries laid out as hue, saturation, value, like hsvBuffer.
         */
        fun getGradientColorsFor(mode: Mode, fs: FloatArray): IntArray =
            when (mode) {
                Mode.HUE -> IntArray(7) { index ->
                    Color.HSVToColor(floatArrayOf(index * 60f, fs[1], fs[2]))
                }

                Mode.SATURATION -> intArrayOf(
                    Color.HSVToColor(floatArrayOf(fs[0], 0f, fs[2])),
                    Color.HSVToColor(floatArrayOf(fs[0], 1f, fs[2]))
                )

                // Sweeps the HSV value channel, from black at 0 to the full color at 1.
                Mode.LIGHTNESS -> intArrayOf(
                    Color.HSVToColor(floatArrayOf(fs[0], fs[1], 0f)),
                    Color.HSVToColor(floatArrayOf(fs[0], fs[1], 1f))
                )
            }

        /**
         * Example: key "H_2" splits to "H" and lowercases to "h", matching HUE.
         */
        private fun EffectPropertyUI.propertyModeKey(): String =
            this.key.split("_").first().lowercase()

        fun findPropertyForMode(
            properties: List<*>,
            mode: Mode
        ): Pair<EffectPropertyUI, Int>? {
            // Returns the first match with its position in the given list; every element is cast
            // to EffectPropertyUI, so the list must hold only that type.
            return properties.withIndex()
                .find { (_, property) ->
                    (property as EffectPropertyUI).propertyModeKey() == mode.key
                }
                ?.let { (index, property) ->
                    (property as EffectPropertyUI) to index
                }
        }
    }
}
