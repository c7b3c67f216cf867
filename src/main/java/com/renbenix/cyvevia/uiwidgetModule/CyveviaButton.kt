/*
 * A button that turns three settings into its look. A size mode gives a fixed pixel height and
 * corner radius. A type gives a state-list background and a text color list. An optional icon is
 * drawn at the start of the label through an ImageSpan. The init block reads the CyveviaButton
 * attributes, applies text style and size, builds the background for the type, then writes the
 * spanned label. setButtonSize, setButtonStyle and setButtonIcon change these settings later, and
 * setEnabled rebuilds the label so the icon is grayed or untinted to match the new state.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.cyvevia.action.ButtonSize
import app.cyvevia.action.ButtonTextSpan
import app.cyvevia.action.ColorPalette

import com.renbenix.cyvevia.uiwidget.R

import util.MathUtils

open class CyveviaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatButton(context, attrs, defStyle) {
    /**
     * Size passed to setTextSize and to every ButtonTextSpan. TextView.setTextSize(Float) treats
     * it as sp.
     */
    private var textSize = 12f
    /**
     * Icon edge length in dp. It is converted with dpToPx each time bounds are set, for example 48
     * px at density 2.0.
     */
    private val iconSize: Float = 24f
    private var sizeMode: SizeMode = SizeMode.Large
    /**
     * Pixel height and corner radius for the current mode. It must be rebuilt whenever sizeMode
     * changes, which init and setButtonSize both do.
     */
    private var sizeConfig: ButtonSize = createSizeConfig(SizeMode.Large)
    /**
     * Plain label captured in init from the XML text. The icon methods build the spanned label
     * from this copy rather than from the current text.
     */
    private var text: String = ""
    private var type: Type = Type.Primary
    /**
     * Kept so setEnabled can re-tint and re-span the icon. While it is null, setEnabled skips the
     * label rebuild.
     */
    private var iconDrawable: Drawable? = null

    /**
     * The three Square modes keep the parent's height spec in onMeasure, and when an icon is set
     * they show it with no text.
     */
    enum class SizeMode {
        Max,
        Large,
        Medium,
        Small,
        Square,//正方形
        SquareBig,//正方形，大尺寸
        SquareStroke//正方形描边按钮
    }

    enum class TextStyle {
        Bold,
        Normal
    }

    enum class Type {
        Primary,
        Secondary,
        Third,
        Warning,
        Normal,
        Dark,
        Dark2,
        Cyan
    }

    /**
     * With no attrs, obtainStyledAttributes returns defaults, so the mode stays Large and the type
     * stays Primary.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CyveviaButton)
        val sizeModeValue = typedArray.getString(R.styleable.CyveviaButton_size_mode)
        if (sizeModeValue != null) {
            // valueOf needs the exact constant name, such as "SquareBig". Any other string throws
            // IllegalArgumentException during inflation.
            this.sizeMode = SizeMode.valueOf(sizeModeValue)
            this.sizeConfig = createSizeConfig(sizeMode)
        }

        val typeValue = typedArray.getString(R.styleable.CyveviaButton_type)
        if (typeValue != null) {
            this.type = Type.valueOf(typeValue)
        }

        val textStyle = typedArray.getString(R.styleable.CyveviaButton_text_style)
        if (textStyle != null) {
            // Only the lowercase string "bold" turns fake bold on. "Bold", or any other value,
            // turns it off.
            paint.isFakeBoldText = textStyle == "Bold".lowercase()
        }
        //settextSize
        textSize = typedArray.getFloat(R.styleable.CyveviaButton_text_size, 12f)
        // getFloat falls back to 12 when the attribute is absent, matching the field's starting
        // value.
        setTextSize(textSize)
        //icon
        val iconId = typedArray.getResourceId(R.styleable.CyveviaButton_icon, 0)

        // Recycled before styling because every attribute needed later is already held in locals
        // or fields.
        typedArray.recycle()

        // Must run after sizeConfig is set above, because the background's corner radius is read
        // from sizeConfig when the drawable is built.
        setButtonStyle(type)
        gravity = Gravity.CENTER

        // Read before the setText below, so it holds the unspanned XML label.
        text = super.getText().toString()
        if (iconId != 0) {
            // Square modes and empty labels get one character for the image to replace. Other
            // modes get two spaces and then the text, so "Pay" becomes "  Pay", with the icon on
            // index 0 and index 1 left as a gap.
            val spanString = if (sizeMode == SizeMode.Square || sizeMode == SizeMode.SquareStroke || sizeMode == SizeMode.SquareBig || text.isEmpty()) {
                SpannableString(" ")
            } else {
                SpannableString("  $text")
            }
            spanString.setSpan(ButtonTextSpan(this, textSize), 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // If getDrawable returns null, the label is still replaced by the spaced string, just
            // without an image.
            ResourcesCompat.getDrawable(resources, iconId, null)?.let { drawable ->
                if (isEnabled) {
                    DrawableCompat.setTintList(drawable, null)
                } else {
                    DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ColorPalette.getDividerGray()))
                }
                iconDrawable = drawable
                // ImageSpan sizes the image by its bounds, so the bounds are set before the span
                // is attached.
                drawable.setBounds(0, 0, dpToPx(iconSize), dpToPx(iconSize))
                spanString.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            }
            setText(spanString)
        }
    }


    /**
     * Scales by screen density and rounds the result. For example, 24 dp at density 2.625 gives 63
     * px.
     */
    private fun dpToPx(dp: Float): Int {
        return MathUtils.roundToInt(resources.displayMetrics.density * dp)
    }

    /**
     * Builds the drawable for one state. The radius comes from the current sizeConfig, a stroke of
     * -1 means no border, and alpha in 0..1 maps to 0..255, so 0.6 gives 153. The alpha applies to
     * the fill and the border together.
     */
    private fun createButtonBackground(alpha: Float, backgroundColor: Int, stroke: Int): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = sizeConfig.radiusSize.toFloat()
            setColor(backgroundColor)
            if (-1 != stroke) {
                // At density 2.0 this gives a 1 px border for SquareStroke and 2 px for every
                // other mode.
                val strokeSize = dpToPx(if (sizeMode == SizeMode.SquareStroke)0.5f else 1f)
                setStroke(strokeSize, stroke)
            }
            this.alpha = MathUtils.roundToInt(alpha * 255)
        }
    }


    /**
     * Create button size config
     * @param sizeMode SIZE_MODE
     */
    private fun createSizeConfig(sizeMode: SizeMode) = when (sizeMode) {
        // Each mode converts two dp sizes to pixels, which are read back as height and radiusSize.
        // Square and SquareStroke reuse Medium's values. At density 2.0, Large gives 96 px and 28
        // px.
        SizeMode.Max -> ButtonSize(dpToPx(52.0f), dpToPx(16.0f))
        SizeMode.Large -> ButtonSize(dpToPx(48.0f), dpToPx(14.0f))
        SizeMode.Medium -> ButtonSize(dpToPx(40.0f), dpToPx(12.0f))
        SizeMode.Small -> ButtonSize(dpToPx(32.0f), dpToPx(10.0f))
        SizeMode.Square -> ButtonSize(dpToPx(40.0f), dpToPx(12.0f))
        SizeMode.SquareBig -> ButtonSize(dpToPx(56.0f), dpToPx(18.0f))
        SizeMode.SquareStroke -> ButtonSize(dpToPx(40.0f), dpToPx(12.0f))
    }

    /**
     * Width is always left to the parent. Non-square modes replace the height spec with EXACTLY
     * sizeConfig.height, so layout_height has no effect there. Being final, this cannot be changed
     * by subclasses.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = MeasureSpec.makeMeasureSpec(sizeConfig.height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, when (sizeMode) {
            SizeMode.Square -> heightMeasureSpec
            SizeMode.SquareBig -> heightMeasureSpec
            SizeMode.SquareStroke -> heightMeasureSpec
            else -> h
        })
    }

    /**
     * Replaces the whole label with the icon followed by the stored text; square modes show the
     * icon alone. No tint is applied here.
     */
    fun setButtonIcon(@DrawableRes drawableId: Int) {
        val spanString = if (sizeMode == SizeMode.Square || sizeMode == SizeMode.SquareStroke || sizeMode == SizeMode.SquareBig) {
            SpannableString(" ")
        } else {
            SpannableString("  $text")
        }
        spanString.setSpan(ButtonTextSpan(this, textSize), 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ResourcesCompat.getDrawable(resources, drawableId, null)?.let { drawable ->
            iconDrawable = drawable
            drawable.setBounds(0, 0, dpToPx(iconSize), dpToPx(iconSize))
            spanString.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        setText(spanString)
    }

    /**
     * Only updates fields. The current background keeps its old corner radius until setButtonStyle
     * rebuilds it, and the new height applies at the next measure pass.
     */
    fun setButtonSize(sizeMode: SizeMode) {
        this.sizeMode = sizeMode
        sizeConfig = createSizeConfig(sizeMode)
    }

    /**
     * Rebuilds the background and text colors from scratch for the type. Because it reads
     * sizeMode, call it again after setButtonSize to get the new radius and, for Secondary, the
     * square variant.
     */
    fun setButtonStyle(type: Type) {
        this.type = type

        val bg: Drawable = when (type) {
            Type.Primary -> getPrimaryStateDrawable()
            // Only Square and SquareBig take the square Secondary background. SquareStroke gets
            // the regular one, which has a border.
            Type.Secondary -> if (sizeMode == SizeMode.Square || sizeMode == SizeMode.SquareBig) getSquareSecondaryStateDrawable() else getSecondaryStateDrawable()
            Type.Warning -> getWarningStateDrawable()
            Type.Third -> getThirdStateDrawable()
            Type.Normal -> getNormalStateDrawable()
            Type.Dark -> getDarkStateDrawable()
            Type.Dark2 -> getDark2StateDrawable()
            Type.Cyan -> getCyanStateDrawable()
        }
        background = bg

        // Normal and Cyan share the Secondary text colors.
        val textColor = when (type) {
            Type.Primary -> getPrimaryTextColor()
            Type.Secondary -> getSecondaryTextColor()
            Type.Warning -> getWarningTextColor()
            Type.Normal -> getSecondaryTextColor()
            Type.Third -> getThirdTextColor()
            Type.Dark -> getDarkTextColor()
            Type.Dark2 -> getDark2TextColor()
            Type.Cyan -> getSecondaryTextColor()
        }
        setTextColor(textColor)
    }

    /**
     * Does nothing extra if the state is unchanged or no icon exists. Otherwise it rebuilds the
     * label with the icon tinted divider gray when disabled, or untinted when enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        val before = isEnabled
        if (enabled != before) {
            iconDrawable?.let { drawable ->
                val spanString = if (sizeMode == SizeMode.Square || sizeMode == SizeMode.SquareStroke || sizeMode == SizeMode.SquareBig) {
                    SpannableString(" ")
                } else {
                    SpannableString("  $text")
                }
                spanString.setSpan(ButtonTextSpan(this, textSize), 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // mutate gives the drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
                if (enabled) DrawableCompat.setTintList(wrappedDrawable, null)
                else DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ColorPalette.getDividerGray()))
                drawable.setBounds(0, 0, dpToPx(iconSize), dpToPx(iconSize))
                spanString.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setText(spanString)
            }
        }
        // Called in every case, so the state-list background and text colors switch even when the
        // icon branch is skipped.
        super.setEnabled(enabled)
    }

    /**
     * StateListDrawable uses the first state set that matches, so pressed is added before enabled;
     * otherwise a pressed, enabled button would always show the enabled state. Pressed uses mask 4
     * with alpha 0.6, which is 153 of 255. The other two states pass 2 or 4, which forces full
     * opacity and ignores their 0f.
     */
    private fun getPrimaryStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getLimeAccent(), 0.6f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("D0FE18", 1f), 0f, 2 or 4))
        }
    }

    /**
     * ColorStateList also takes the first match, in the same order: pressed, disabled, enabled.
     * Pressed text is the enabled color at 0.6 opacity.
     */
    private fun getPrimaryTextColor(): ColorStateList {
        return ColorStateList(arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled),
        ),
            intArrayOf(
                ColorPalette.colorFromHex("1A1A1A", 0.6f),
                ColorPalette.colorFromHex("D9D9D9", 1f),
                ColorPalette.colorFromHex("1A1A1A", 1f),
            ))
    }

    /**
     * Pressed and enabled call createButtonBackground directly to get a border colored black at
     * 0.06 opacity. The pressed state is drawn at 0.6 alpha, border included. The disabled state
     * has no border.
     */
    private fun getSecondaryStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                createButtonBackground(0.6f, ColorPalette.getWhite(), ColorPalette.colorFromHex("000000", 0.06f))
            )
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(
                intArrayOf(android.R.attr.state_enabled),
                createButtonBackground(1f, ColorPalette.colorFromHex("FFFFFF", 1f), ColorPalette.colorFromHex("000000", 0.06f))
            )

        }
    }

    /**
     * No border in any state. The enabled state passes alpha 1f with mask 4, so it is opaque
     * through the alpha value itself. Pressed uses the surface gray at 0.6.
     */
    private fun getSquareSecondaryStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getSurfaceGray(), 0.6f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 1f, 4))
        }
    }

    private fun getSecondaryTextColor(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                ColorPalette.colorFromHex("1A1A1A", 0.6f),
                ColorPalette.colorFromHex("D9D9D9", 1f),
                ColorPalette.colorFromHex("1A1A1A", 1f),
            )
        )
    }

    /**
     * Same background as the non-square Secondary. Only the text colors differ.
     */
    private fun getWarningStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                createButtonBackground(0.6f, ColorPalette.getWhite(), ColorPalette.colorFromHex("000000", 0.06f))
            )
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(
                intArrayOf(android.R.attr.state_enabled),
                createButtonBackground(1f, ColorPalette.colorFromHex("FFFFFF", 1f), ColorPalette.colorFromHex("000000", 0.06f))
            )
        }
    }

    /**
     * Pressed is the enabled color at 0.6 opacity. Disabled uses the same gray as most types.
     */
    private fun getWarningTextColor(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                ColorPalette.colorFromHex("FF4B40", 0.6f),
                ColorPalette.colorFromHex("D9D9D9", 1f),
                ColorPalette.colorFromHex("FF4B40", 1f),
            )
        )
    }

    /**
     * Pressed is drawn at alpha 0.15, which is 38.25 of 255 and rounds to 38.
     */
    private fun getThirdStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getNearBlack(), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("1A1A1A", 1f), 0f, 2 or 4))

        }
    }

    private fun getThirdTextColor(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                ColorPalette.colorFromHex("D0FE18", 0.6f),
                ColorPalette.colorFromHex("D9D9D9", 1f),
                ColorPalette.colorFromHex("D0FE18", 1f),
            )
        )
    }

    private fun getFourthStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getNearBlack(), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("1A1A1A", 1f), 0.12f, 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("1A1A1A", 1f), 0f, 2 or 4))

        }
    }

    private fun getDarkStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getNearBlack(), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("1A1A1A", 1f), 0f, 2 or 4))
        }
    }

    private fun getDarkTextColor(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                ColorPalette.colorFromHex("FFFFFF", 0.6f),
                ColorPalette.colorFromHex("D9D9D9", 1f),
                ColorPalette.colorFromHex("FFFFFF", 1f),
            )
        )
    }

    /**
     * Differs from Dark only in its disabled fill and disabled text color.
     */
    private fun getDark2StateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getNearBlack(), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("D9D9D9", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("1A1A1A", 1f), 0f, 2 or 4))
        }
    }

    private fun getDark2TextColor(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                ColorPalette.colorFromHex("FFFFFF", 0.6f),
                ColorPalette.colorFromHex("B3B3B3", 1f),
                ColorPalette.colorFromHex("FFFFFF", 1f),
            )
        )
    }

    /**
     * All three states share one fill color. Pressed differs only by alpha 0.15 against full
     * opacity, and disabled differs from enabled only through the text color list.
     */
    private fun getCyanStateDrawable(): Drawable {

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("19F5F5", 1f), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("19F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("19F5F5", 1f), 0f, 2 or 4))
        }
    }

    /**
     * Pressed draws getOffWhite at 0.15 opacity. Enabled and disabled are opaque fills in two
     * different colors.
     */
    private fun getNormalStateDrawable(): Drawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createBackgroundFor(this@CyveviaButton, ColorPalette.getOffWhite(), 0.15f, 4))
            addState(intArrayOf(-android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F5F5F5", 1f), 0f, 2 or 4))
            addState(intArrayOf(android.R.attr.state_enabled), createBackgroundFor(this@CyveviaButton, ColorPalette.colorFromHex("F7F7F7", 1f), 0f, 2 or 4))
        }
    }


    companion object {

        /**
         * Create a background without stroke for one state of a state drawable
         * @param alpha opacity of the background, ignored when bit 2 of [mask] is set
         * @param mask when bit 2 is set the background is fully opaque
         */
        private fun createBackgroundFor(ins: CyveviaButton, color: Int, alpha: Float, mask: Int): GradientDrawable {
            // Runs on the given instance because the corner radius and stroke width come from its
            // sizeConfig and sizeMode. The -1 keeps the border off. For example, mask 6 (2 or 4)
            // gives alpha 1, while mask 4 keeps the alpha passed in.
            return ins.createButtonBackground(if (0 != mask and 2) 1f else alpha, color, -1)
        }
    }
}
