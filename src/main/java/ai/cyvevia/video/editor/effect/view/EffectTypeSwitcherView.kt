/*
 * Builds a two-tab switcher for the Effect and Filter resource types. It has a rounded translucent
 * background and a white indicator that slides under the selected tab. Everything is built in code
 * in the init block. Tab children get fixed ids so the click handler can find them again. A click
 * on the unselected tab updates selectedIndex, starts a delayed transition, shows only that tab's
 * icon, recolors both labels, moves the indicator and then reports the type through onTabSelected.
 * The tab and indicator positions are computed from switcherWidth, so they line up only when the
 * view is laid out at that width.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.panel.CustomTransition
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.transition.TransitionManager
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import app.cyvevia.convert.ColorResolver
import convert.loadResourceInto

class EffectTypeSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    internal val effectIconId = R.id.effect_type_switcher_effect_img
    internal val filterIconId = R.id.effect_type_switcher_filter_img
    internal val effectTextId = R.id.effect_type_switcher_effect_text
    internal val filterTextId = R.id.effect_type_switcher_filter_text
    /**
     * The geometry works out as follows: each tab is (186 − 3·2 − 6) / 2 = 87 dp wide, and the
     * indicator is 88 × 40 dp.
     */
    internal val switcherWidth = ContextUtils.dpToPx(186)
    internal val innerPadding = ContextUtils.dpToPx(3)
    internal val indicatorSize = Size(ContextUtils.dpToPx(88), ContextUtils.dpToPx(40))

    /**
     * The transition is created on first use and without locking, which suits its only use, in the
     * click handler.
     */
    internal val transition by lazy(LazyThreadSafetyMode.NONE) { CustomTransition() }

    private val indicatorView: View

    /** The sliding indicator under the selected tab (the click listener animates it). */
    internal val cursorView: View get() = indicatorView

    /**
     * Declared before the init block, so it already holds 0 when the tabs are built and
     * tabTextColor reads it.
     */
    internal var selectedIndex = DEFAULT_TAB_INDEX

    var onTabSelected: ((EffectResourceType) -> Unit)? = null

    init {
        val types = arrayOf(EffectResourceType.Effect, EffectResourceType.Filter)
        background = GradientDrawable().apply {
            // An alpha of 217 out of 255 keeps about 85% of the background color's opacity.
            setColor(ColorUtils.setAlphaComponent(ColorResolver.resolveColor(UiR.color.color_second_bg), 217))
            cornerRadius = ContextUtils.dpToPxFloat(24)
        }

        // The indicator is added before the tabs, so it is drawn beneath them.
        indicatorView = View(context).apply {
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = ContextUtils.dpToPxFloat(24)
            }
        }.also {
            val layoutParams = FrameLayout.LayoutParams(indicatorSize.width, indicatorSize.height).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = innerPadding
            }
            addView(it, layoutParams)
        }

        val spacing = ContextUtils.dpToPx(6)
        val tabWidth = (switcherWidth - innerPadding * 2 - spacing) / types.size
        types.forEachIndexed { index, type ->
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER

                val icon = AppCompatImageView(context).apply {
                    // The tab at index 0 gets the effect ids and any other index gets the filter
                    // ids. The click handler's lookups depend on this.
                    id = if (index == DEFAULT_TAB_INDEX) {
                        effectIconId
                    } else {
                        filterIconId
                    }
                    // At build time only the selected tab, index 0, shows its icon.
                    visibility = if (index == selectedIndex) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    loadResourceInto(
                        when (type) {
                            EffectResourceType.Effect -> R.drawable.icon_edit_effect
                            EffectResourceType.Filter -> R.drawable.icon_edit_filter
                        }
                    )
                }
                addView(icon, LinearLayout.LayoutParams(ContextUtils.dpToPx(24), ContextUtils.dpToPx(24)))
                AppCompatTextView(context).apply {
                    id = if (index == DEFAULT_TAB_INDEX) {
                        effectTextId
                    } else {
                        filterTextId
                    }
                    text = when (type) {
                        EffectResourceType.Effect -> ContextUtils.getStringRes(R.string.str_effect, context)
                        EffectResourceType.Filter -> ContextUtils.getStringRes(R.string.str_filter, context)
                    }
                    ColorResolver.applyFont(this, FontType.Montserrat_Medium)
                    setTextColor(tabTextColor(index))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }.also {
                    addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }.also {
                it.setOnClickListener {
                    // A click on the tab that is already selected does nothing. This also means
                    // onTabSelected never fires for the initial tab.
                    if (index != selectedIndex) {
                        // The delayed transition has to start before the visibility, color and
                        // margin changes below, so that it can capture the before and after states
                        // and animate them.
                        TransitionManager.beginDelayedTransition(this, transition)
                        selectedIndex = index
                        findViewById<View>(effectIconId)!!.visibility = if (selectedIndex == 0) View.VISIBLE else View.GONE
                        findViewById<View>(filterIconId)!!.visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
                        findViewById<TextView>(effectTextId)!!.setTextColor(tabTextColor(0))
                        findViewById<TextView>(filterTextId)!!.setTextColor(tabTextColor(1))
                        // Slide the indicator under the selected tab
                        val params = indicatorView.layoutParams as FrameLayout.LayoutParams
                        params.marginStart = if (index == 0) {
                            innerPadding
                        } else {
                            // For the second tab the indicator's start margin is 186 − 3 − 88 = 95
                            // dp. That puts it just behind the tab, which spans 96 to 183 dp when
                            // right-aligned with its 3 dp end margin.
                            switcherWidth - innerPadding - indicatorSize.width
                        }
                        indicatorView.layoutParams = params
                        onTabSelected?.invoke(type)
                    }
                }
                // The first tab is pinned to the start and the second to the end, each 3 dp in
                // from the edge. With 87 dp tabs this leaves 6 dp between them.
                addView(it, FrameLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    when (index) {
                        DEFAULT_TAB_INDEX -> {
                            marginStart = innerPadding
                            gravity = Gravity.START
                        }

                        1 -> {
                            marginEnd = innerPadding
                            gravity = Gravity.END
                        }

                        else -> {
                            marginStart = index * tabWidth + spacing
                        }
                    }
                })
            }
        }
    }

    @JvmName("getTabTextColor")
    fun tabTextColor(index: Int): Int {
        // The selected tab uses the full first-level color; the other tab gets the same color at
        // alpha 178, about 70% opacity.
        if (index == selectedIndex) {
            return ColorResolver.resolveColor(UiR.color.color_first_level)
        }
        return ColorUtils.setAlphaComponent(ColorResolver.resolveColor(UiR.color.color_first_level), 178)
    }

    /**
     * Any index other than 0 maps to Filter.
     */
    fun getCurrentEffectType(): EffectResourceType {
        return when (selectedIndex) {
            DEFAULT_TAB_INDEX -> EffectResourceType.Effect
            else -> EffectResourceType.Filter
        }
    }

}
