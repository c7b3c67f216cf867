/*
 * Shows and edits one SliderValue inside a rounded white card that holds a title, a FixedRulerView
 * and one or two tappable number fields. setupSliderValue stores the value, sets the ruler's
 * bounds and lays out the fields. Ruler movement then comes back through onValueChanged, which
 * writes the whole number into valueData.content and forwards the change to a single
 * SliderViewStatusChangeListener. Tapping a field opens ParamsInputLayer, and a companion apply
 * function checks the typed number against minValue..maxValue. It then writes the number, reports
 * the change and moves the ruler without notification. In Factor mode the number is edited as two
 * parts, multiple() and remainder(), one in each field.
 */
package ai.cyvevia.video.editor.transform.slider

import ai.cyvevia.video.R.string
import ai.cyvevia.video.databinding.LayoutSliderViewBinding
import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.OnValueChangeListener
import ai.cyvevia.video.editor.view.RulerStatus
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.convert.ColorResolver
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import slider.value.SliderValue

class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    SliderViewInterface,
    View.OnClickListener,
    OnValueChangeListener {

    /**
     * The value is changed in place through valueData.content. While it is null, ruler changes and
     * field taps are ignored.
     */
    var value: SliderValue? = null
        private set
    private var listener: SliderViewStatusChangeListener? = null
    /**
     * Inflated on first access, which is in init, and attached to this layout as its children. The
     * lazy delegate uses no synchronization.
     */
    private val binding: LayoutSliderViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutSliderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Upper bound of the ruler, capped at 10,000,000.
     */
    private val maxValue: Int
        get() = value?.let { minOf(it.range.second.toInt(), 10_000_000) } ?: 10_000_000

    /**
     * Lower bound from range.first, truncated to Int and floored at -10,000,000; for example
     * -25,000,000 becomes -10,000,000. The same floor applies when no value is set.
     */
    private val minValue: Int
        get() = value?.let { maxOf(it.range.first.toInt(), -10_000_000) } ?: -10_000_000

    /**
     * Returns the extra field only while it is visible, which setupSliderValue allows only in
     * Factor mode. Otherwise it returns null, so the `tv == extraView` test in onClick fails in
     * plain mode.
     */
    val extraView: View?
        get() = if (binding.sliderExtra.visibility == View.VISIBLE) binding.sliderExtra else null

    val inputView: View
        get() = binding.sliderInput

    val rulerView: View
        get() = binding.rulerView

    val titleView: View
        get() = binding.sliderTitle

    /**
     * Registers this view for both field clicks and for ruler value changes.
     */
    init {
        setRoundShapeBg(this)
        binding.sliderInput.setOnClickListener(this)
        binding.sliderExtra.setOnClickListener(this)
        binding.rulerView.onValueChangeListener = this
    }


    /**
     * Builds a white rectangle with 12dp corners and a 1dp black stroke at alpha 15 of 255.
     */
    private fun setRoundShapeBg(v: View) {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setColor(Color.WHITE)
        gd.setStroke(
            ContextUtils.dpToPx(1),
            ColorUtils.setAlphaComponent(Color.BLACK, 15)
        )
        gd.cornerRadius = ContextUtils.dpToPxFloat(12)
        v.background = gd
    }

    /**
     * Ruler activity reports processing as true. Processing as false is only reported by
     * notifyValueChanged.
     */
    override fun onStatusChanged(status: RulerStatus) {
        when (status) {
            RulerStatus.PROCESS -> listener?.onProcessingChanged(this, true)
            RulerStatus.END -> listener?.onEnd()
        }
    }

    // ---------------------------
    // RULER VALUE CHANGES
    // ---------------------------
    override fun onValueChanged(newValue: Float) {
        // The stored content is truncated but the listener gets the raw float. A ruler value of
        // 12.7 stores 12 and reports 12.7 as newValue, with the previous whole number as oldValue.
        value?.let { sv ->
            val vd = sv.valueData

            // old value, reported to the listener
            val oldValue = vd.content

            // commit new int value
            vd.content = newValue.toInt()

            // update UI text
            updateTexts(sv)

            // notify upper layer
            listener?.onValueChanged(
                this,
                oldValue.toFloat(),
                newValue
            )
        }
    }

    /**
     * In Factor mode the main field shows multiple() with the Factor description appended, and the
     * extra field shows displayText(). Otherwise the main field shows displayText() and the extra
     * field is cleared.
     */
    fun updateTexts(sv: SliderValue) {
        when (sv.format.mode) {
            `SliderValue$DisplayMode$Mode`.Factor -> {
                binding.sliderExtra.setText(sv.displayText())
                binding.sliderInput.setText(sv.multiple().toString() + `SliderValue$DisplayMode$Mode`.Factor.description)
            }

            else -> {
                binding.sliderInput.setText(sv.displayText())
                binding.sliderExtra.setText("")
            }
        }
    }


    /**
     * True while the ruler is either scrolling or being dragged.
     */
    fun isRulerBusy(): Boolean = binding.rulerView.scrolling || binding.rulerView.dragging

    /**
     * Reports an edit made outside the ruler as a complete cycle, in this order: processing false,
     * the change, then end.
     */
    fun notifyValueChanged(oldValue: Float, realNew: Float) {
        listener?.onProcessingChanged(this, false)
        listener?.onValueChanged(this, oldValue, realNew)
        listener?.onEnd()
    }

    /**
     * Moves the ruler without notification, so the ruler does not call onValueChanged and report
     * the same edit a second time.
     */
    fun setValueAndRefresh(sv: SliderValue) {
        value = sv

        binding.rulerView.setValueWithoutNotify(sv.valueData.content.toFloat())

        // update UI text after value change
        updateTexts(sv)
    }

    companion object {

        /**
         * Applies a number typed in plain mode. On failure it shows a toast and leaves content
         * unchanged. It returns true only after writing the number.
         */
        fun applyPlainValue(
            view: SliderView,
            sv: SliderValue,
            current: String,
            result: String
        ): Boolean {

            val vd = sv.valueData
            // `old` holds the newly typed number. It is null for non-numeric text or text beyond
            // Int, such as "3000000000".
            val old = result.toIntOrNull()

            if (old == null) {
                ToastUtils.showToast(
                    view.context,
                    ContextUtils.getStringRes(
                        string.str_number_beyond_limits,
                        view.context
                    )
                )
                return false
            }

            // Both bounds are inclusive. With bounds -100..100, 100 passes and 150 fails.
            val ok = isInRange(view.minValue, view.maxValue, old.toString())

            if (!ok) {
                ToastUtils.showToast(
                    view.context,
                    ContextUtils.getStringRes(
                        string.str_number_beyond_limits,
                        view.context
                    )
                )
                return false
            }
            vd.content = result.toInt()

            // update UI
            view.updateTexts(sv)

            // The listener gets `current`, the prefilled text of the input dialog, as the old
            // value. The ruler is then moved silently.
            view.notifyValueChanged(current.toFloat(), vd.content.toFloat())
            view.setValueAndRefresh(sv)
            return true
        }

        /**
         * Replaces the remainder part of the number and keeps the multiple part. For example,
         * factor 10, multiple() 3 and a typed 7 give 37.
         */
        fun applyFactorValue(
            view: SliderView,
            sv: SliderValue,
            current: String,
            result: String
        ): Boolean {

            val vd = sv.valueData
            val oldInput = result.toIntOrNull()

            val errorFactorMsg = ContextUtils.getStringRes(
                string.str_number_beyond_limits,
                view.context
            )

            if (oldInput == null) {
                    ToastUtils.showToast(view.context, errorFactorMsg)
                return false
            }

            val factor = sv.format.factor

            // The range check runs on this combined number, not on the typed part.
            val newContent = factor * sv.multiple() + oldInput
            val newContentText = newContent.toString()

            val ok = isInRange(
                view.minValue,
                view.maxValue,
                newContentText
            )

            if (!ok) {
                    ToastUtils.showToast(view.context, errorFactorMsg)
                return false
            }

            vd.content = newContent

            // update UI
            view.updateTexts(sv)

            view.notifyValueChanged(current.toFloat(), vd.content.toFloat())
            view.setValueAndRefresh(sv)

            return true
        }

        /**
         * Replaces the multiple part of the number and keeps remainder(). For example, factor 10,
         * remainder() 7 and a typed 4 give 47.
         */
        fun applyScaledValue(
            view: SliderView,
            sv: SliderValue,
            current: String,
            result: String
        ): Boolean {

            val vd = sv.valueData
            val input = result.toIntOrNull()

            val errorMsg = ContextUtils.getStringRes(
                string.str_number_beyond_limits,
                view.context
            )

            if (input == null) {
                ToastUtils.showToast(view.context, errorMsg)
                return false
            }

            val factor = sv.format.factor
            // The typed part is scaled by factor before the remainder is added back.
            val newContent = sv.remainder() + (input * factor)
            val newText = newContent.toString()

            val ok = isInRange(
                view.minValue,
                view.maxValue,
                newText
            )

            if (!ok) {
                ToastUtils.showToast(view.context, errorMsg)
                return false
            }

            vd.content = newContent

            // update UI
            view.updateTexts(sv)

            view.notifyValueChanged(
                current.toFloat(),
                vd.content.toFloat()
            )
            view.setValueAndRefresh(sv)

            return true
        }

        /**
         * Reads the first run of digits, with an optional minus sign, anywhere in the string. For
         * example, "ab-12x" gives -12. It returns false when there are no digits or when the
         * number is beyond Int, and both bounds are inclusive.
         */
        fun isInRange(minValue: Int, maxValue: Int, numberString: String): Boolean {
            val match = Regex("-?\\d+").find(numberString)
            val number = match?.value?.toIntOrNull()

            return number != null && number in minValue..maxValue
        }
    }

    /**
     * Taps are ignored until a value is set or when the tapped view is not a TextView.
     */
    override fun onClick(v: View) {
        val sv = value ?: return
        val mode = sv.format
        val tv = v as? TextView ?: return

        val plainListener: (String, String) -> Boolean =
            { current, result -> applyPlainValue(this, sv, current, result) }
        val scaledListener: (String, String) -> Boolean =
            { current, result -> applyScaledValue(this, sv, current, result) }
        val factorListener: (String, String) -> Boolean =
            { current, result -> applyFactorValue(this, sv, current, result) }

        // In Factor mode, the extra field edits the remainder and the main field edits the
        // multiple. Plain mode always writes the whole content.
        val listener =
            if (mode.mode == `SliderValue$DisplayMode$Mode`.Factor) {
                if (tv == extraView) {
                    factorListener
                } else {
                    scaledListener
                }
            } else {
                plainListener
            }

        // The dialog is prefilled with the part being edited. In Factor mode, `current` and the
        // listener's oldValue are that part, not the previous content.
        val input =
            if (mode.mode == `SliderValue$DisplayMode$Mode`.Factor) {
                if (tv == binding.sliderInput) {
                    sv.multiple().toString()
                } else {
                    sv.remainder().toString()
                }
            } else {
                if (tv != binding.sliderExtra) {
                    sv.valueData.content.toString()
                } else {
                    ""
                }
            }

        // The dialog receives the boolean returned by the apply function through its result
        // callback.
        ParamsInputLayer(
            context = context,
            config = ParamsInputConfig(
                content = input,
                type = ParamsInputType.Number
            )
        ).show { result -> listener(input, result) }
    }

    /**
     * Replaces any earlier listener; only one listener is held.
     */
    fun setupListener(listener: SliderViewStatusChangeListener) {
        this.listener = listener
    }

    /**
     * This view's layoutParams must already be set, because field heights are derived from its
     * height.
     */
    fun setupSliderValue(sv: SliderValue) {
        value = sv
        val titleSize = 16
        val inputTextSize = 10
        val sv = value ?: return

        // These bounds are read after `value` is assigned, so they reflect sv.range with the
        // ±10,000,000 caps.
        val rulerMin = minValue
        val rulerMax = maxValue
        val valueData = sv.valueData

        val start = rulerMin % 10
        binding.sliderTitle.text = sv.title
        // Step size and step offset keep their defaults.
        with(FixedRulerView) {
            // The ruler starts at the current content, within the capped bounds.
            binding.rulerView.configure(
                valueData.content.toFloat(),
                rulerMin.toFloat(),
                rulerMax.toFloat()
            )
        }
        val mode = sv.format.mode

        if (mode == `SliderValue$DisplayMode$Mode`.Factor) {
            binding.sliderExtra.visibility = View.VISIBLE
            binding.sliderExtra.setText(sv.displayText())

            binding.sliderInput.setText(sv.multiple().toString() + `SliderValue$DisplayMode$Mode`.Factor.description)
            val inputWidth = ContextUtils.dpToPx(32)
            // Field height is the card's layout height minus 16dp, leaving room for the title.
            val inputHeight = layoutParams.height - ContextUtils.dpToPx(titleSize)

            binding.sliderInput.layoutParams.width = inputWidth
            binding.sliderInput.layoutParams.height = inputHeight

            // In Factor mode both fields are 32dp wide and are resized by changing their params in
            // place. The requestLayout call at the end applies the change.
            binding.sliderExtra.layoutParams.width = inputWidth
            binding.sliderExtra.layoutParams.height = inputHeight

            binding.sliderExtra.background =
                GradientDrawable().apply {
                    // Uses a 10dp corner radius.
                    cornerRadius = ContextUtils.dpToPxFloat(inputTextSize)
                    setColor(ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.shape_bg_color))
                }
        } else {
            val inputWidth =  ContextUtils.dpToPx(48)
            val inputHeight = layoutParams.height - ContextUtils.dpToPx(titleSize)

            // plain mode
            binding.sliderInput.setText(sv.displayText())
            // In plain mode the extra field is gone, so it cannot be tapped and extraView returns
            // null.
            binding.sliderExtra.visibility = View.GONE
            binding.sliderExtra.setText("")
            val inputParams = binding.sliderInput.layoutParams
            inputParams.width = inputWidth
            inputParams.height = inputHeight
            // Assigning the params back makes the field request a new layout with the 48dp width.
            binding.sliderInput.layoutParams = inputParams
        }

        binding.sliderInput.background =
            GradientDrawable().apply {
                cornerRadius = ContextUtils.dpToPxFloat(inputTextSize)
                setColor(ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.shape_bg_color))
            }

        // Lays out the card again after the field sizes change.
        requestLayout()
    }
}
