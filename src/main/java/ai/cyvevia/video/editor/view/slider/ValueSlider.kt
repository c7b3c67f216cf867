/*
 * Labelled slider whose seek bar always works in 0..1000 steps and maps them linearly to an
 * integer in the [min, max] range read from XML attributes. Each progress change, whether from a
 * touch or from setProgress, goes through progressToValue. It is then reported to sliderListener
 * with its fromUser flag and refreshes the value button text and suffix. The view saves its own
 * children's state into a private SparseArray inside a Bundle, so several sliders in one hierarchy
 * keep their child states apart.
 */
package ai.cyvevia.video.editor.view.slider

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutValueSliderViewBinding
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.view.children
import kotlin.math.roundToInt

open class ValueSlider @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child and is among the
     * children saved and restored below.
     */
    private val binding = LayoutValueSliderViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var min = 0
    private var max = 1000

    var sliderListener: OnSliderChangeListener? = null
    var valueButtonTextSuffix = ""

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ValueSlider)
        val name = array.getString(R.styleable.ValueSlider_name)
        val suffix = array.getString(R.styleable.ValueSlider_suffix)

        // The XML defaults are 0..100 and replace the field defaults; min must not exceed max, or
        // coerceIn in progressToValue throws.
        val max = array.getInt(R.styleable.ValueSlider_max, 100)
        val min = array.getInt(R.styleable.ValueSlider_min, 0)
        this.max = max
        this.min = min

        binding.name.text = name

        binding.sliderBar.max = 1000
        binding.sliderBar.min = 0

        valueButtonTextSuffix = suffix ?: ""

        array.recycle()

        binding.sliderBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = progressToValue(progress)
                sliderListener?.onSliderChanged(value, fromUser)
                setValueButtonText(value.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Only progress changes are reported
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only progress changes are reported
            }
        })

        // Tapping the value button shows min and reports it to the listener as a non-user change,
        // without moving the seek bar.
        binding.valueButton.setOnClickListener {
            min.let { value ->
                setValueButtonText(value.toString())
                sliderListener?.onSliderChanged(value, false)
            }
        }

    }

    // The seek bar always runs from 0 to 1000; the shown value is mapped into [min, max]
    internal fun progressToValue(progress: Int): Int {
        // Example: min 0, max 100 and progress 505 give 50.5, which rounds to 51; coerceIn keeps
        // float error inside the bounds.
        return (progress / 1000f * (max - min) + min).roundToInt().coerceIn(min, max)
    }

    internal fun setValueButtonText(value: String) {
        binding.valueButton.text = value + valueButtonTextSuffix
    }

    fun setProgress(value: Int) {
        // Inverse of progressToValue: value 25 in the range 0..100 gives 250. Requires max != min,
        // since the division would give NaN and roundToInt throws. A changed progress fires
        // onProgressChanged, so the listener hears it with fromUser false.
        binding.sliderBar.progress = ((value - min).toFloat() / (max - min) * 1000).roundToInt().coerceIn(0, 1000)
    }

    final override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are kept out of the shared container; their state travels inside this view's
        // own Bundle instead.
        dispatchFreezeSelfOnly(container)
    }

    final override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        this.dispatchThawSelfOnly(container)
    }

    final override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The parent's state is wrapped so onRestoreInstanceState can hand it back to super
        // unchanged.
        bundle.putParcelable("SUPER_STATE_KEY", super.onSaveInstanceState())
        val stateToSave = SparseArray<Parcelable>()
        this.children.forEach {
            it.saveHierarchyState(stateToSave)
        }
        bundle.putSparseParcelableArray("SPARSE_STATE_KEY", stateToSave)
        return bundle
    }

    final override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state

        if (state is Bundle) {
            @Suppress("DEPRECATION")
            val sparseParcelableArray: SparseArray<Parcelable>? = state.getSparseParcelableArray("SPARSE_STATE_KEY")
            if (sparseParcelableArray != null) {
                children.forEach {
                    it.restoreHierarchyState    (sparseParcelableArray)
                }
            }
            // Unwraps the parent's state; a state that is not a Bundle is passed to super as it
            // is.
            state = state.getParcelable("SUPER_STATE_KEY")
        }
        super.onRestoreInstanceState(state)
    }

    companion object {
        private val ZERO = 0.toInt()
    }
}
