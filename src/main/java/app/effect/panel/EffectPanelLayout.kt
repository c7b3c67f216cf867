/*
 * Builds the effect package panel's views and hands them to the panel's fields. The order is a tab
 * header, a divider line, the package list and, outside the search scene, a LUT import hint.
 * Children are added in that order, so the hint is drawn over the list, and everything below the
 * header is offset by the header's 40 dp height. The panel fields set here (tabLayout, lineView,
 * packageListView, layoutLutImport) are the ones TabSelectionListener later reads and toggles, so
 * buildLayout must run before any tab is selected.
 */
package app.effect.panel

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import androidx.core.content.ContextCompat
import clicks.setDebouncedClickListener
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import com.google.android.material.tabs.TabLayout
import com.renbenix.cyvevia.uiwidget.R as WidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Holds no state; every call builds a fresh set of views for the given panel.
 */
object EffectPanelLayout {
    /** Build main panel layout (tabs, list, LUT import) */
    @SuppressLint("WrongConstant")
    fun buildLayout(
        panel: BaseEffectPackageListView,
        isSearchScene: Boolean
    ) {
        // Inflate the tab header
        val rootView = LayoutInflater.from(panel.context).inflate(
            R.layout.none_caps_tab_layout, null, false
        )
        
        // The non-null assertions throw if the inflated header layout lacks any of these ids.
        val spaceView = rootView.findViewById<Space>(R.id.spacer)!!
        val searchIconView = rootView.findViewById<AppCompatImageView>(R.id.ivSearch)!!
        
        // Setup Tab Layout with theme styling
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout)!!.apply {
            // Scrollable mode lets tabs keep their natural width and scroll sideways instead of
            // being squeezed to fit.
            tabMode = TabLayout.MODE_SCROLLABLE
            tabRippleColor = null
            // A ColorStateList takes the first matching state set, so the selected entry must come
            // before the empty set, which matches every state.
            setTabTextColors(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    ), intArrayOf(
                        ColorResolver.getColor(WidgetR.color.color_tab_selected),  // Selected color
                        ColorResolver.getColor(WidgetR.color.color_second_level)  // Text color
                    )
                )
            )
            tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_LINEAR
            setSelectedTabIndicator(ContextCompat.getDrawable(panel.context, R.drawable.tab_indicator))
        }
        
        // onTabUnselected in TabSelectionListener reads panel.tabLayout, so this must be set
        // before tab listeners fire.
        panel.tabLayout = tabLayout
        
        // Show/hide search elements based on scene
        if (isSearchScene) {
            // Show search
            spaceView.visibility = View.VISIBLE
            searchIconView.visibility = View.VISIBLE
        } else {
            // Hide search
            spaceView.visibility = View.GONE
            // The debounced search listener below is attached even when the icon is gone, but a
            // GONE view cannot be tapped.
            searchIconView.visibility = View.GONE
        }
        
        // Set click listener for search icon with debounce
        searchIconView.setDebouncedClickListener(600L, ActionClickHandler(panel, 0)
        )
        
        // Add tab header
        panel.addView(rootView, LayoutParams(
            LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(40)
        ))
        
        // Divider line below the tabs
        val lineView = View(panel.context).apply {
            // The line starts invisible, and TabSelectionListener hides it again on every tab
            // switch.
            setBackgroundColor(ColorPalette.colorFromHex("F0F0F0", 1.0f))
            visibility = INVISIBLE
        }
        panel.addView(lineView, LayoutParams(
            LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(1)
        ).apply {
            // A top margin equal to the header height places the 1 dp line right under the tabs.
            topMargin = ContextUtils.dpToPx(40)
        })
        panel.lineView = lineView
        
        // Add package list view below the tabs
        panel.packageListView = EffectsPackageListView(
            panel.context
        )
        // The list fills the rest of the panel below the 40 dp header, inset 12 dp on each side.
        panel.addView(panel.packageListView, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = ContextUtils.dpToPx(40)
            marginStart = ContextUtils.dpToPx(12)
            marginEnd = ContextUtils.dpToPx(12)
        })
        
        // Add LUT import hint if not in search scene (on top of list)
        if (!isSearchScene) {
            // This rootView shadows the header's rootView; in a search scene this block is skipped
            // and layoutLutImport is not assigned here.
            val rootView = LayoutInflater.from(panel.context).inflate(
                R.layout.layout_import_lut_hint, null, false
            ) as ConstraintLayout
            
            
            // TabSelectionListener shows the hint only for the "_CustomLut" category when it has
            // at most one package, and hides the list in that case.
            panel.layoutLutImport = rootView.apply {
                // Hidden by default, shown when the custom LUT category is selected
                visibility = INVISIBLE
            }
            
            // Being added after the list with the same margins, the hint covers exactly the list's
            // area and is drawn above it.
            panel.addView(rootView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            ).apply {
                topMargin = ContextUtils.dpToPx(40)
                marginStart = ContextUtils.dpToPx(12)
                marginEnd = ContextUtils.dpToPx(12)
            })
            
            // Set click listener for import hint with debounce
            rootView.setDebouncedClickListener(600L, ActionClickHandler(panel, 1),
            )
        }
    }
}
