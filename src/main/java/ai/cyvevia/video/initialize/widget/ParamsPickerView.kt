/*
 * A segmented picker: a FrameLayout that stacks one indicator view beneath a horizontal row of
 * equal-width labels. setItems rebuilds both layers and styles each label by whether it is
 * selected or disabled. setSelect slides the indicator by the index difference times itemWidth,
 * then records the new index. The shared state is selectIndex, so the offset has to be computed
 * before that field changes. itemWidth must hold a non-zero pixel width before any move, because
 * at 0 the animation ends where it starts.
 */
package ai.cyvevia.video.initialize.widget

import ai.cyvevia.video.R
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.cyvevia.action.AnimatorUpdateHandler
import app.ui.ClickDispatcher
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import app.dispatch2.AnimationEndAction
import ui.font.setFontType as font
import styling.sColor
import app.ui.widget.ParamsPickerLayoutListener

class ParamsPickerView : FrameLayout {

    companion object {
        /**
         * Initial value of selectIndex until setItems or setSelect supplies another.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * All three constructors do the same setup and differ only in the last argument passed to
     * ParamsPickerLayoutListener. indicatorView and indicatorPadding are already initialized here,
     * because Kotlin runs property initializers after the super call and before a secondary
     * constructor body.
     */
    constructor(context: Context) : super(context) {
        indicatorView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        indicatorView.setBackgroundResource(R.drawable.params_picker_anim_view_bg)
        // FrameLayout children respect padding, so the indicator and the label row are both inset
        // 2 dp on every side.
        setPaddingRelative(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
        viewTreeObserver.addOnGlobalLayoutListener(ParamsPickerLayoutListener(this, viewTreeObserver, this, 0))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        indicatorView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        indicatorView.setBackgroundResource(R.drawable.params_picker_anim_view_bg)
        setPaddingRelative(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
        viewTreeObserver.addOnGlobalLayoutListener(ParamsPickerLayoutListener(this, viewTreeObserver, this, 1))
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(
        context,
        attributeSet,
        def
    ) {
        indicatorView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        indicatorView.setBackgroundResource(R.drawable.params_picker_anim_view_bg)
        setPaddingRelative(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
        viewTreeObserver.addOnGlobalLayoutListener(ParamsPickerLayoutListener(this, viewTreeObserver, this, 2))
    }

    var labels: ArrayList<String>? = null
    /**
     * Index the indicator currently sits over. animateIndicatorTo measures its move from this
     * value.
     */
    var selectIndex: Int = DEFAULT_INDEX
    /**
     * Pixels moved per index step; with 0, endX equals startX and the indicator stays put.
     */
    var itemWidth: Int = 0
    /**
     * Indices coloured as invalid when not selected; selection styling wins over being disabled.
     */
    var disabledIndices: Array<Int>? = null

    val indicatorView: View = View(context)
    val indicatorPadding: Int = ContextUtils.dpToPx(2)
    val animDuration = 300L
    val textViews = arrayListOf<TextView>()
    /**
     * -1 means no colour was set, and setItems then falls back to color_first_level. Like the
     * resource ids below, the value is passed through sColor.
     */
    internal var selectTextColor = -1

    var pendingLayout: Boolean = true


    /**
     * Rebuilds all children and the textViews list. Each label becomes a weighted TextView tagged
     * with its index, and each click goes to a ClickDispatcher holding this view and the listener.
     * Example: labels [A, B, C], selectedIndex 1, disabled [2] gives B in semibold with the
     * selected colour, A regular in first-level, and C regular in the invalid colour. The
     * indicator's translationX is not reset. Empty labels leave only the indicator and an empty
     * row.
     */
    fun setItems(
        labels: ArrayList<String>,
        selectedIndex: Int,
        disabledIndices: Array<Int>?,
        listener: Function1<Int, Unit>
    ) {
        removeAllViews()
        textViews.clear()
        this.disabledIndices = disabledIndices
        this.labels = labels
        this.selectIndex = selectedIndex
        // Added before the row, so FrameLayout draws the indicator underneath the labels.
        addView(indicatorView)
        var index = 0
        val itemGroup = LinearLayout(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.HORIZONTAL
        }
        addView(itemGroup)
        for (label in labels) {
            val item = TextView(context).apply {
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                gravity = Gravity.CENTER
                tag = index
                // Zero width with weight 1 splits the row evenly among all labels.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                }
                setOnClickListener(ClickDispatcher(1, this@ParamsPickerView, listener))
            }
            itemGroup.addView(item)
            textViews.add(item)
            index++
        }
        // Tags hold boxed Ints, so == compares values. A selectIndex outside the range leaves
        // every label styled as unselected.
        textViews.forEach { v ->
            if (v.tag == selectIndex) {
                v.font(FontType.Montserrat_SemiBold)
                if (selectTextColor != -1) {
                    v.setTextColor(selectTextColor.sColor)
                } else {
                    v.setTextColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level.sColor)
                }
            } else {
                v.font(FontType.Montserrat_Regular)
                val index = v.tag as Int
                // With a null array the safe call yields null, and the == true check treats that
                // as not disabled.
                if (disabledIndices?.contains(index) == true) {
                    v.setTextColor(com.renbenix.cyvevia.uiwidget.R.color.color_invalid_second.sColor)
                } else {
                    v.setTextColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level.sColor)
                }
            }
        }
    }

    /**
     * Moves relative to the current translationX, so if an earlier animation is still running it
     * starts from that mid-flight value. Example: selectIndex 0, moveIndex 2, itemWidth 100,
     * translationX 0 animates to 200 over 300 ms. An unchanged index does nothing.
     */
    fun animateIndicatorTo(moveIndex: Int) {
        if (moveIndex != selectIndex) {
            val startX = indicatorView.translationX
            val endX = startX + (moveIndex - selectIndex) * itemWidth
            ObjectAnimator.ofFloat(indicatorView, "translationX", startX, endX).apply {
                duration = animDuration
                addListener(AnimationEndAction(this@ParamsPickerView, 1))
            }.start()
        }
    }

    fun setSelect(selectIndex: Int) {
        // Must run before the assignment, while selectIndex still holds the old index the offset
        // is measured from.
        animateIndicatorTo(selectIndex)
        this.selectIndex = selectIndex
    }

    fun getCurrentSelectIndex(): Int {
        return this.selectIndex
    }

    fun setAnimViewBackground(backgroundRes: Int) {
        indicatorView.setBackgroundResource(backgroundRes)
    }

    /**
     * Only read by setItems, so labels that are already styled keep their colour until the next
     * rebuild.
     */
    fun setSelectTextColor(color: Int) {
        this.selectTextColor = color
    }

    /**
     * Interpolates between two ARGB ints over animDuration. Each frame is handed to an
     * AnimatorUpdateHandler built with the target view.
     */
    fun animateTextColor(view: TextView, fromColor: Int, toColor: Int) {
        ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            duration = animDuration
            addUpdateListener(AnimatorUpdateHandler(view, 2))
        }.start()
    }
}
