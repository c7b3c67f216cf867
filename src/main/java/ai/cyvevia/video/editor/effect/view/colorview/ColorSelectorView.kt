/*
 * Hosts a colour picker with two interchangeable panels: a palette (opacity bar, hue bar,
 * saturation/brightness plane) and a ring (hue ring plus opacity, saturation and brightness
 * lines). Each panel shows the same colour, held as four fields: hue, saturation, brightness and
 * an alpha byte. Widget callbacks go through companion functions. Each one updates those fields,
 * refreshes the widgets on both panels and reports the result through onColorChangedListener.
 * setColor loads a colour from outside. The panels are found lazily, so the layout must be
 * inflated in init before either panel is first used.
 */
package ai.cyvevia.video.editor.effect.view.colorview

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutColorSelectorCombineViewBinding
import ai.cyvevia.video.editor.ColorSelectorCallback
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorBrightnessLine
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorHueBar
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorHueRing
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorOpacityBar
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorOpacityLine
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorPlanePanel
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorSaturationLine
import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.home.HomeDispatchFunction
import app.colorselector.callbacks.ColorSelectorClickListener
import app.colorselector.callbacks.ColorSliderCallback
import app.content.util.ProjectContentUtils
import app.dispatch2.AnimationEndAction
import app.editor.ui.ClickActionListener
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import app.ui.ClickDispatcher
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

class ColorSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached in init. The lazy panels below read its frames, so they must not be
     * touched before that assignment.
     */
    internal val binding: LayoutColorSelectorCombineViewBinding

    /** The controls of the palette panel and of the ring panel, found by id in their frames. */
    private inner class PalettePanel(val root: FrameLayout) {
        val colorOpacityBar: ColorOpacityBar = root.findViewById<ColorOpacityBar>(R.id.colorOpacityBar)!!
        val colorHueBar: ColorHueBar = root.findViewById<ColorHueBar>(R.id.colorHueBar)!!
        val colorPlanePanel: ColorPlanePanel = root.findViewById<ColorPlanePanel>(R.id.colorPlanePanel)!!
    }

    /**
     * Views are looked up with a non-null assertion, so the ring layout must contain every id
     * listed here or construction fails.
     */
    private inner class RingPanel(val root: FrameLayout) {
        val hueRing: ColorHueRing = root.findViewById<ColorHueRing>(R.id.hueRing)!!
        val opacityLine: ColorOpacityLine = root.findViewById<ColorOpacityLine>(R.id.opacityLine)!!
        val saturationLine: ColorSaturationLine = root.findViewById<ColorSaturationLine>(R.id.saturationLine)!!
        val brightnessLine: ColorBrightnessLine = root.findViewById<ColorBrightnessLine>(R.id.brightnessLine)!!
        val tvHueDegree: TextView = root.findViewById<TextView>(R.id.tvHueDegree)!!
        val tvOpacityValue: TextView = root.findViewById<TextView>(R.id.tvOpacityValue)!!
        val tvSaturationValue: TextView = root.findViewById<TextView>(R.id.tvSaturationValue)!!
        val tvBrightnessValue: TextView = root.findViewById<TextView>(R.id.tvBrightnessValue)!!
    }

    /**
     * Lazy because binding is only assigned in the init block. An eager initializer here would
     * read it before inflation. NONE skips synchronization, so it must be read from a single
     * thread.
     */
    private val palettePanel by lazy(LazyThreadSafetyMode.NONE) { PalettePanel(binding.colorPalettePanel) }
    private val ringPanel by lazy(LazyThreadSafetyMode.NONE) { RingPanel(binding.colorRingPanel) }
    /**
     * Rebuilt from the four fields on every read, so there is no cached colour to keep in sync.
     * With init's defaults (hue 0, saturation 1, brightness 1, alpha 255) it yields opaque red
     * 0xFFFF0000.
     */
    private val currentColor: Int
        get() = Color.HSVToColor(
            this@ColorSelectorView.alpha,
            floatArrayOf(this@ColorSelectorView.hue, this@ColorSelectorView.saturation, this@ColorSelectorView.brightness)
        )
    /**
     * These start at zero but the init block later sets alpha, saturation and brightness, because
     * initializers and init run in textual order.
     */
    private var hue: Float = 0.0f
    private var saturation: Float = 0.0f
    private var brightness: Float = 0.0f
    private var alpha: Int = 0

    var onColorAbsorbed: ((Int) -> Unit)? = null
    /**
     * The Boolean is false in every call made from this file.
     */
    var onColorChangedListener: ((Int, Boolean) -> Unit)? = null
    var onTouchStatusListener: ((Boolean) -> Unit)? = null
    var onBtnColorAbsorbClicked: ((Int) -> Unit)? = null
    var onViewHide: (() -> Unit)? = null
    var dragging = false

    companion object {
        const val DEFAULT_INDEX = 0

        /** What the Java click listener reads first (the class's initialization); it has no meaning of its own. */
        const val CLASS_INIT = 0

        /** The colour indicator's tap (the listener's kind 3): the colour's hex code is offered as in [onAbsorbColorClicked]. */
        @JvmStatic
        fun onOptionClicked(colorSelectorView: ColorSelectorView) = onAbsorbColorClicked(colorSelectorView)

        @JvmStatic
        fun onSaturationBrightnessMoved(colorSelectorView: ColorSelectorView, saturation: Float, brightness: Float) {
            // The plane's x is saturation and its y is brightness. updateColor sets both, moves
            // the cursor and refreshes the indicator.
            colorSelectorView.updateColor(saturation, brightness)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        @JvmStatic
        fun onHueRingMoved(colorSelectorView: ColorSelectorView, x: Float, y: Float) {
            // The ring widget converts the touch point to an angle in degrees. That angle becomes
            // the hue unchanged.
            colorSelectorView.hue = colorSelectorView.ringPanel.hueRing.angleOf(PointF(x, y))
            colorSelectorView.setHueColorUI(colorSelectorView.hue)
            colorSelectorView.setCurrentColorUI(colorSelectorView.currentColor)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        @JvmStatic
        fun applyHueInput(colorSelectorView: ColorSelectorView, value: String): Boolean {
            try {
                // Non-numeric text, including an empty string, makes toInt throw. That lands in
                // the same catch as the range check.
                val degrees = value.toInt()
                if (degrees < 0 || degrees > 9999) {
                    throw NumberFormatException("输入的度数不合法")
                }
                // Values up to 9999 are accepted and wrapped, so an input of 725 gives a hue of 5
                // degrees. Exactly 360 becomes 0.
                colorSelectorView.hue = (degrees % 360).toFloat()
                colorSelectorView.setHueColorUI(colorSelectorView.hue)
                colorSelectorView.setCurrentColorUI(colorSelectorView.currentColor)
                colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
                return true
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ToastUtils.showToast(colorSelectorView.context, colorSelectorView.context.getString(R.string.str_invalid_hue_degree))
            }
            // Reached only after the toast, so the caller sees false for any rejected input.
            return false
        }

        @JvmStatic
        fun onOpacityBarMoved(colorSelectorView: ColorSelectorView, progress: Float) {
            // Truncates rather than rounds: a progress of 0.5 gives alpha 127, while
            // setOpacityColorUI shows "50".
            colorSelectorView.alpha = (progress * 255).toInt()
            colorSelectorView.setOpacityColorUI(progress)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        @JvmStatic
        fun onBrightnessLineMoved(colorSelectorView: ColorSelectorView, progress: Float) {
            colorSelectorView.updateColor(null, progress)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        /**
         * Opens a hex input for the current color.
         * */
        @JvmStatic
        fun onAbsorbColorClicked(colorSelectorView: ColorSelectorView) {
            val text = "#" + ProjectContentUtils.toHexColorString(colorSelectorView.currentColor)
            // The dialog starts with the current hex code. Whatever it submits is handed to the
            // selector callback, and the callback's result is returned to the dialog as a Boolean.
            ParamsInputLayer(colorSelectorView.context, ParamsInputConfig(text, ParamsInputType.Color))
                .show { ColorSelectorCallback(colorSelectorView, 3).invoke(it) as Boolean }
        }

        @JvmStatic
        fun onHueBarMoved(colorSelectorView: ColorSelectorView, progress: Float) {
            // Progress is scaled to degrees: 0.25 gives a hue of 90.
            colorSelectorView.hue = progress * 360
            colorSelectorView.setHueColorUI(colorSelectorView.hue)
            colorSelectorView.setCurrentColorUI(colorSelectorView.currentColor)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        @JvmStatic
        fun onAbsorbButtonClicked(colorSelectorView: ColorSelectorView, context: Context) {
            colorSelectorView.onBtnColorAbsorbClicked?.invoke(colorSelectorView.currentColor)
            // Marks the absorber button as selected after the listener has received the current
            // colour.
            colorSelectorView.binding.btnColorAbsorber.background = AppCompatResources.getDrawable(context, R.drawable.bg_round_rect_12_selected)
        }

        @JvmStatic
        fun onSaturationLineMoved(colorSelectorView: ColorSelectorView, progress: Float) {
            // Passing null for brightness leaves that field and the cursor's y position unchanged.
            colorSelectorView.updateColor(progress, null)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }

        @JvmStatic
        fun onOpacityLineMoved(colorSelectorView: ColorSelectorView, progress: Float) {
            colorSelectorView.alpha = (progress * 255).toInt()
            colorSelectorView.setOpacityColorUI(progress)
            colorSelectorView.onColorChangedListener?.invoke(colorSelectorView.currentColor, false)
        }
    }

    private fun setBrightnessUI(brightness: Float) {
        ringPanel.brightnessLine.setBrightness(brightness)
        // Shown as a whole percentage truncated toward zero: 0.999 reads "99".
        ringPanel.tvBrightnessValue.text = (brightness * 100).toInt().toString()
    }

    @SuppressLint("SetTextI18n")
    private fun setCurrentColorUI(color: Int) {
        // The hex text comes from the full colour, while the two opacity widgets below also get
        // the colour with its alpha.
        binding.tvColorIndicator.text = "#" + ProjectContentUtils.toHexColorString(color)
        // The indicator always shows the color fully opaque
        binding.colorIndicator.setColor(0xff000000.toInt() or color)
        palettePanel.colorOpacityBar.setColor(color)
        ringPanel.opacityLine.setColor(color)
    }

    @SuppressLint("SetTextI18n")
    private fun setHueColorUI(hueDegree: Float) {
        // The pure hue at full saturation and value, used as the base tint of the plane and of the
        // saturation and brightness lines. For example, 120 degrees gives 0xFF00FF00.
        val color = Color.HSVToColor(255, floatArrayOf(hueDegree, 1.0f, 1.0f))
        palettePanel.colorPlanePanel.setHueColor(color)
        ringPanel.saturationLine.setHueColor(color)
        ringPanel.brightnessLine.setHueColor(color)
        palettePanel.colorHueBar.setHue(hueDegree)
        ringPanel.hueRing.setHue(hueDegree)
        // The label truncates, so 359.7 degrees reads "359°".
        ringPanel.tvHueDegree.text = hueDegree.toInt().toString() + "°"
    }

    private fun setOpacityColorUI(opacity: Float) {
        palettePanel.colorOpacityBar.setOpacity(opacity)
        ringPanel.opacityLine.setOpacity(opacity)
        ringPanel.tvOpacityValue.text = (opacity * 100).toInt().toString()
    }

    private fun setSaturationUI(saturation: Float) {
        ringPanel.saturationLine.setSaturation(saturation)
        ringPanel.tvSaturationValue.text = (saturation * 100).toInt().toString()
    }

    /**
     * Selected labels are bold in the first-level colour, and others are normal weight in the
     * second-level colour.
     */
    fun setLabelSelected(label: TextView, isSelected: Boolean) {
        if (isSelected) {
            label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            label.setTextColor(ContextCompat.getColor(context, UiWidgetR.color.color_first_level))
        } else {
            label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            label.setTextColor(ContextCompat.getColor(context, UiWidgetR.color.color_second_level))
        }
    }

    fun hide() {
        // Does nothing unless the view is visible, so repeated calls after it has been hidden do
        // nothing more.
        if (visibility != VISIBLE) {
            return
        }
        // Called before the animation starts, not when it ends.
        onViewHide?.invoke()
        val endY: Float = this.height.toFloat()
        val action = HomeDispatchFunction(this, 19)
        // Slides the view down by its own height over 250 ms, speeding up as it goes. The
        // end-of-animation work is handed to the listener added below.
        val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, endY)
        animator.addListener(AnimationEndAction(action, 8))
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 250
        animator.start()
    }

    /**
     * A null argument keeps the current value for that component. The cursor is moved first, using
     * the new values or the plane's current position.
     */
    fun updateColor(saturation: Float? = null, brightness: Float? = null) {
        moveCursor(saturation, brightness)
        if (saturation != null) {
            this.saturation = saturation
            setSaturationUI(saturation)
        }
        if (brightness != null) {
            this.brightness = brightness
            setBrightnessUI(brightness)
        }
        setCurrentColorUI(currentColor)
    }

    /**
     * INVISIBLE keeps the hidden panel's layout space, so switching does not resize the view. The
     * tab labels are restyled to match the visible panel.
     */
    fun switchPanel(showRing: Boolean) {
        if (showRing) {
            palettePanel.root.visibility = INVISIBLE
            ringPanel.root.visibility = VISIBLE
            setLabelSelected(binding.tvColorPalette, false)
            setLabelSelected(binding.tvColorRing, true)
        } else {
            ringPanel.root.visibility = INVISIBLE
            palettePanel.root.visibility = VISIBLE
            setLabelSelected(binding.tvColorPalette, true)
            setLabelSelected(binding.tvColorRing, false)
        }
    }

    /**
     * Only the palette plane's cursor is moved. For example, with the cursor at (0.8, 0.6),
     * moveCursor(0.3, null) places it at (0.3, 0.6).
     */
    fun moveCursor(saturation: Float? = null, brightness: Float? = null) {
        val plane = palettePanel.colorPlanePanel
        val position = plane.currentPosition
        val cursorX = saturation ?: position.x
        val cursorY = brightness ?: position.y
        plane.setCursorPosition(PointF(cursorX, cursorY))
    }

    /**
     * Splits the ARGB colour into HSV plus its alpha byte. For example, 0x80FF0000 gives hue 0,
     * saturation 1, brightness 1 and alpha 128, shown as opacity "50". Every widget on both panels
     * is then refreshed. No listener is called.
     */
    fun setColor(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hue = hsv[0]
        saturation = hsv[1]
        brightness = hsv[2]
        setHueColorUI(hue)
        alpha = Color.alpha(color)
        setOpacityColorUI(alpha / 255f)
        setSaturationUI(saturation)
        setBrightnessUI(brightness)
        moveCursor(saturation, brightness)
        // The indicator is given the colour as passed in rather than one rebuilt from HSV.
        setCurrentColorUI(color)
    }

    init {
        binding = LayoutColorSelectorCombineViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.tvColorPalette.setOnClickListener(ColorSelectorClickListener(this@ColorSelectorView, 0))
        binding.tvColorRing.setOnClickListener(ColorSelectorClickListener(this@ColorSelectorView, 1))

        elevation = ContextUtils.dpToPxFloat(20)

        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = ContextUtils.dpToPxFloat(14)
        }

        binding.controlHideBtn.setOnClickListener(ColorSelectorClickListener(this@ColorSelectorView, 2))

        binding.tvColorIndicator.setOnClickListener(ColorSelectorClickListener(this@ColorSelectorView, 3))

        // First use of ringPanel, which is safe here because binding was assigned above.
        ringPanel.tvHueDegree.setOnClickListener(ColorSelectorClickListener(this@ColorSelectorView, 4))

        binding.btnColorAbsorber.setOnClickListener(ClickDispatcher(28, this, context))

        binding.root.setOnClickListener(ClickActionListener(16))

        binding.let {
            palettePanel.colorOpacityBar.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 6))
            ringPanel.opacityLine.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 0))
            palettePanel.colorHueBar.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 1))
            ringPanel.hueRing.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 2))
            palettePanel.colorPlanePanel.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 3))
            ringPanel.saturationLine.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 4))
            ringPanel.brightnessLine.setOnCursorMoveListener(ColorSliderCallback(this@ColorSelectorView, 5))
            // One lambda is shared by all seven widgets below, so touch start and end on any
            // slider reach the same callback.
            val colorSelectorCallback: (Boolean) -> Unit = { ColorSelectorCallback(this@ColorSelectorView, 1).invoke(it) }
            palettePanel.colorOpacityBar.setTouchStatusListener(colorSelectorCallback)
            ringPanel.opacityLine.setTouchStatusListener(colorSelectorCallback)
            palettePanel.colorHueBar.setTouchStatusListener(colorSelectorCallback)
            ringPanel.hueRing.setTouchStatusListener(colorSelectorCallback)
            palettePanel.colorPlanePanel.setTouchStatusListener(colorSelectorCallback)
            ringPanel.saturationLine.setTouchStatusListener(colorSelectorCallback)
            ringPanel.brightnessLine.setTouchStatusListener(colorSelectorCallback)
        }

        // These defaults make the initial colour opaque, fully saturated and fully bright. Hue
        // stays 0 until setColor or a widget changes it.
        alpha = 255
        saturation = 1.0f
        brightness = 1.0f
    }

    /** The palette and ring tabs (the click listener's kinds 0 and 1). */
    fun onSwitchClicked(showRing: Boolean) = switchPanel(showRing)

    /** The hide button (the click listener's kind 2). */
    fun onButtonClicked() = hide()

    /** The hue in degrees, which the hue field's number input starts from. */
    val currentValue: Float get() = hue
}
