/*
 * Builds a horizontal color toolbar in a fixed order: an absorb button, a color-wheel button, a
 * color indicator, a thin divider and a color list, with spacers between them. Taps on the two
 * buttons go through onClick to clickListener. Taps on list items are forwarded directly to
 * onColorItemClicked. The views are found again by id, so the ids must stay unique within this
 * layout. submitColors fills the list and marks the matching item. selectColor updates the
 * indicator and the list and may scroll to the selection.
 */
package ai.cyvevia.video.editor.text.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorRoundRectIndicator
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.uiwidget.R as uiwidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.cyvevia.convert.ColorResolver
import convert.loadResourceInto
import app.effects.ColorItem
import app.util2.addSpacer

class ColorSelectionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * onClick, submitColors, selectColor and getColorAbsorbView look their views up through these
     * ids.
     */
    private val absorberId = R.id.color_selection_absorber
    private val indicatorId = R.id.color_selection_indicator
    private val panelId = R.id.color_selection_panel
    private val colorListId = R.id.color_selection_colorlist
    /**
     * Read from the itemSpacing attribute with an 8dp default; it sets the spacer widths and the
     * color list's own spacing.
     */
    private val itemSpacing: Int

    interface OnColorSelectionClickListener {
        fun onAbsorbClicked() // 吸取颜色
        fun onColorItemClicked(item: ColorItem)
        fun onColorChanged(color: Int) //点击颜色盘出现颜色盘点击这个时的颜色改变回调
    }

    var clickListener: OnColorSelectionClickListener? = null

    init {
        // 40dp is the width and height of both buttons and the indicator, and the height of the
        // list and spacers.
        val size = 40.dpToPx()
        orientation = HORIZONTAL

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.ColorSelectionLayout,
        )

        val v = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            context.resources.displayMetrics,
        )
        // getDimension returns pixels as a float, which is truncated, e.g. 8dp at density 2.625 is
        // 21.0 and stays 21.
        itemSpacing = attributes.getDimension(
            R.styleable.ColorSelectionLayout_itemSpacing, v,
        ).toInt()
        // The attributes are released once the only value has been read; later reads would fail.
        attributes.recycle()

        AppCompatImageView(context).apply {
            id = absorberId
            setOnClickListener(this@ColorSelectionLayout)
            setBackgroundResource(R.drawable.bg_round_rect_12)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            loadResourceInto(R.drawable.ic_color_extractor)
        }.also { addView(it, LayoutParams(size, size)) }

        addSpacer(
            Size(itemSpacing, size),
        )

        AppCompatImageView(context).apply {
            id = panelId
            setOnClickListener(this@ColorSelectionLayout)
            setBackgroundResource(R.drawable.bg_round_rect_12)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            loadResourceInto(R.drawable.ic_btn_color_wheel)
        }.also { addView(it, LayoutParams(size, size)) }

        addSpacer(
            Size(itemSpacing, size),
        )

        ColorRoundRectIndicator(context).apply {
            id = indicatorId
            setWithBorder(true)
        }.also {
            addView(it, LayoutParams(size, size))
        }

        addSpacer(
            Size(itemSpacing, size),
        )

        // vertical divider line
        val lineSize = Size(1.dpToPx(), 24.dpToPx())
        val lineColor = ColorResolver.resolveColor(uiwidgetR.color.trans_6)
        View(context).apply {
            setBackgroundColor(lineColor)
            layoutParams = LayoutParams(lineSize.width, lineSize.height).apply {
                // The 24dp line is centered inside the 40dp row.
                gravity = Gravity.CENTER_VERTICAL
            }
        }.also { addView(it) }

        addSpacer(
            Size(itemSpacing, size),
        )

        EffectParamColorListView(context).apply {
            id = colorListId
            itemSpacing = this@ColorSelectionLayout.itemSpacing
            // List taps bypass onClick and reach the listener only if one is set at tap time.
            onColorPicked = { item -> clickListener?.onColorItemClicked(item) }
        }.also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, size))
        }
    }

    /**
     * With a non-null color, each item is marked selected only if its color equals the packed ARGB
     * value. For example, alpha 255 and red 255 with no green or blue gives 0xFFFF0000. A null
     * color leaves the flags as they were passed. The items are changed in place, and a new list
     * holding them is submitted.
     */
    fun submitColors(color: Color?, dataList: List<ColorItem>) {
        val colorList = findViewById<EffectParamColorListView>(colorListId)!!
        color?.let {
            val argb = android.graphics.Color.argb(it.alpha, it.red, it.green, it.blue)
            dataList.forEach { item -> item.isSelected = item.color == argb }
        }

        colorList.colorAdapter.submitList(dataList.toMutableList())
    }

    fun setAbsorbSelected(isSelected: Boolean) {
        findViewById<AppCompatImageView>(absorberId).run {
            val res = if (isSelected) {
                R.drawable.bg_round_rect_12_selected
            } else {
                R.drawable.bg_round_rect_12
            }
            setBackgroundResource(res)
        }
    }

    fun selectColor(color: Int, scroll: Boolean) {
        // A zero color is replaced with -1, so 0 never reaches the indicator or the adapter.
        val selectColor = if (color == 0) -1 else color
        val indicatorView = findViewById<ColorRoundRectIndicator>(indicatorId)!!
        val colorListView = findViewById<EffectParamColorListView>(colorListId)!!

        indicatorView.setColor(selectColor)

        val adapter = colorListView.colorAdapter
        // Taken before the adapter changes the selection, so it shows whether anything was
        // selected beforehand.
        val indexBefore = adapter.currentList.indexOfFirst { it.isSelected }

        adapter.selectColor(selectColor)
        // Scrolls when nothing was selected before or when the caller asks; if the new color
        // matches no item, no scroll happens.
        if (indexBefore == -1 || scroll) {
            val index = adapter.currentList.indexOfFirst { it.isSelected }.takeIf { it != -1 }
            index?.let { colorListView.scrollToPosition(it) }
        }
    }

    fun getColorAbsorbView(): AppCompatImageView = findViewById<AppCompatImageView>(absorberId)!!

    /**
     * The indicator has no click listener, so only the absorb and wheel ids are handled. A wheel
     * tap reports the indicator's current color.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            absorberId -> { // 吸取颜色
                clickListener?.onAbsorbClicked()
            }
            panelId -> { // 颜色盘
                findViewById<ColorRoundRectIndicator>(indicatorId)?.let {
                    clickListener?.onColorChanged(it.getCurrentColor())
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
