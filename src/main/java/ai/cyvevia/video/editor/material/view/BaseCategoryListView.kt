/*
 * A FrameLayout that stacks a 40dp tab strip, a 1dp divider and a list supplied by the subclass,
 * and feeds that list one category's packages at a time. setGroups fills the tabs from the
 * category groups, takes the group flagged as selected and passes its packages to submitPackages.
 * While a drag-panel animation runs, setGroups only stores the groups, and they are replayed when
 * the animation ends. Tab taps go to the callback, and tab scrolls report newly visible categories
 * through EventReporter. Loading and error overlays cover the list until the next setGroups
 * removes them.
 */
package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayCategoryAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundCategoryAction
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.SelectedPackageInfo
import ai.cyvevia.video.editor.effect.view.panel.DragPanelState
import ai.cyvevia.video.editor.view.tablayout.BLTabLayout
import ai.cyvevia.video.editor.view.tablayout.ITabInfo
import app.cyvevia.action.ColorPalette
import app.collect.EventReporter
import app.material.ui.MaterialPackageUi
import app.effects.BLPackageCategoryUI as PackageCategoryUI
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

abstract class BaseCategoryListView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), BLTabLayout.OnTabSelectedListener, BLTabLayout.OnTabScrolledListener,
    DragPanelState {

    /**
     * Listeners point back at this view: selection goes to onTabSelected and scrolling to
     * onTabScrolled.
     */
    val tabLayout: BLTabLayout = BLTabLayout(context).apply {
        tabSelectedListener = this@BaseCategoryListView
        onTabScrolledListener = this@BaseCategoryListView
    }

    /**
     * This divider sits right under the 40dp tab strip and is shown by the scroll listener once
     * the list has scrolled at least 12dp.
     */
    val lineView: View = View(context).apply {
        setBackgroundColor(ColorPalette.colorFromHex("F0F0F0", 1.0F))
        visibility = View.INVISIBLE
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1.dp).apply {
            topMargin = 40.dp
        }
    }

    /**
     * Holds the groups that setGroups received during an animation; setAnimating(false) replays
     * them, or an empty list if they are null.
     */
    private var pendingGroups: List<PackageCategoryUI>? = null
    var selectedPackageInfo: SelectedPackageInfo? = null
    protected var lastUpdateTime = 0L

    /**
     * The index of the first group whose isSelected is true at the last applied setGroups, or -1
     * when none is, since indexOfFirst returns -1.
     */
    private var selectedCategoryIndex: Int = 0

    var errorView: FrameLayout? = null
    var loadingView: FrameLayout? = null
    private var isAnimating = false
    private var hasPendingUpdate = false

    open val functionType = FunctionType.MATERIAL

    /**
     * The summed vertical scroll of the list in pixels, set back to 0 on reset and on each tab
     * selection.
     */
    var scrollOffset = 0

    /**
     * Keys already reported as SHOW, so each category is reported at most once until reset clears
     * the set.
     */
    val reportedCategoryIds: MutableSet<String> = mutableSetOf("")

    /**
     * Only the first applied setGroups after construction or reset triggers a visibility report;
     * the DEFAULT event below is likewise sent once.
     */
    protected var isFirstLoad = true
    protected var defaultActionPending = true

    init {
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, 40.dp))
        addView(lineView)

        // This runs inside the superclass constructor, before any subclass property initializers,
        // so a subclass implementation must not rely on its own initialized fields.
        val recyclerView = createRecyclerView().apply {
            // The 40dp top margin equals the tab strip height, so the list starts below the tabs.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                topMargin = 40.dp
                marginStart = 12.dp
                marginEnd = 12.dp
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // For example, scrolling down 20dp and then up 10dp leaves 10dp, below the
                    // 12dp threshold, so the divider stays hidden.
                    scrollOffset += dy
                    lineView.visibility = if (scrollOffset >= 12.dp) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
            })
        }
        addView(recyclerView)
    }

    private fun setAnimating(animating: Boolean) {
        isAnimating = animating
        // A pending update exists only when setGroups was called while the animation ran.
        if (!animating && hasPendingUpdate) {
            hasPendingUpdate = false
            setGroups(pendingGroups ?: emptyList(), selectedPackageInfo)
        }
    }

    /**
     * Clears all per-session state so the next setGroups counts as a first load again and reports
     * its categories afresh.
     */
    override fun reset() {
        selectedPackageInfo = null
        pendingGroups = null
        scrollOffset = 0
        lineView.visibility = View.INVISIBLE
        isFirstLoad = true
        defaultActionPending = true
        reportedCategoryIds.clear()

        submitPackages(emptyList(), false)
    }

    /**
     * The list content is about to change, so the offset and divider start over. The selected
     * index itself is only updated by the next setGroups.
     */
    final override fun onTabSelected(tabInfo: ITabInfo) {
        scrollOffset = 0
        lineView.visibility = View.INVISIBLE
        getCallback()?.onCategoryClicked(tabInfo.key)
    }

    final override fun onTabScrolled() {
        reportVisibleCategories(tabLayout.getSelectedTabIndex())
    }

    /**
     * Reports SHOW once for each visible tab key not yet reported, then a single DEFAULT for the
     * tab at tabIndex. It returns early when there are no tabs, when tabIndex is out of range, or
     * when either end of the visible range is negative. For example, with tabs A–D, visible range
     * 0..2 and A already reported, only B and C are sent.
     */
    fun reportVisibleCategories(tabIndex: Int) {
        val tabs = tabLayout.getTabList()
        if (tabs.isEmpty()) return

        val selectedTabKey = tabs.getOrNull(tabIndex)?.key ?: return

        val visibleRange = tabLayout.getVisibleTabRange().takeIf { it.first >= 0 && it.last >= 0 } ?: return

        when (functionType) {
            FunctionType.SOUND_EFFECT -> {
                for (i in visibleRange) {
                    val key = tabs[i].key
                    if (!reportedCategoryIds.contains(key)) {
                        EventReporter.report(
                            GenEditPanelAction.EditPanelActionData(
                                "sound_category_action",
                                null,
                                null,
                                key,
                                null,
                                GenSoundCategoryAction.Action.SHOW.value
                            ),
                            "edit_panel_action"
                        )
                        reportedCategoryIds.add(key)
                    }
                }
                if (defaultActionPending) {
                    defaultActionPending = false
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "sound_category_action",
                            null,
                            null,
                            selectedTabKey,
                            null,
                            GenSoundCategoryAction.Action.DEFAULT.value
                        ),
                        "edit_panel_action"
                    )
                }
            }

            FunctionType.MATERIAL -> {
                for (i in visibleRange) {
                    // Null tabs and null keys are skipped instead of reported.
                    val category = tabs.getOrNull(i) ?: continue
                    val key = category.key ?: continue
                    if (!reportedCategoryIds.contains(key)) {
                        EventReporter.report(
                            GenEditPanelAction.EditPanelActionData(
                                "overlay_category_action",
                                null,
                                null,
                                key,
                                null,
                                GenOverlayCategoryAction.Action.SHOW.value
                            ),
                            "edit_panel_action"
                        )
                        reportedCategoryIds.add(key)
                    }
                }
                // The DEFAULT event uses the key of the tab at tabIndex, not of a visible one.
                if (defaultActionPending) {
                    defaultActionPending = false
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "overlay_category_action",
                            null,
                            null,
                            selectedTabKey,
                            null,
                            GenOverlayCategoryAction.Action.DEFAULT.value
                        ),
                        "edit_panel_action"
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Called once, from init; the returned view is added below the tabs.
     */
    abstract fun createRecyclerView(): RecyclerView

    /**
     * needsLocation comes from SelectedPackageInfo.needLocate and tells the subclass to bring the
     * selected package into view.
     */
    protected abstract fun submitPackages(packages: List<T>, needsLocation: Boolean)

    /**
     * With the default null, tab taps are not forwarded anywhere.
     */
    open fun getCallback(): IMaterialPackageListCallback? = null

    val currentSelectedCategoryIndex: Int
        get() = selectedCategoryIndex

    val selectedCategoryId: String
        get() = tabLayout.getTabList().getOrNull(selectedCategoryIndex)?.key ?: ""

    override fun setAnimationStatus(status: DragPanelState.AnimationStatus) {
        // Only START counts as animating. Any other status ends the animation and may replay a
        // pending setGroups.
        setAnimating(status == DragPanelState.AnimationStatus.START)
    }

    override fun finish() {}

    /**
     * Detaches both overlays from whatever parent holds them and drops the references.
     */
    fun clearOverlayViews() {
        errorView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        errorView = null

        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    /**
     * Covers the list with a white panel, leaving a 32dp strip at the bottom; it is added last, so
     * it draws above the tabs and the list.
     */
    fun showNetworkError() {
        clearOverlayViews()
        if (errorView != null && errorView!!.parent != null) return

        errorView = FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                bottomMargin = 32.dp
            }
            setBackgroundColor(Color.WHITE)
            // The empty click listener consumes taps so they do not reach the list underneath.
            setOnClickListener { }

            val textView = AppCompatTextView(context).apply {
                text = getStringRes(R.string.str_network_error, context)
                textSize = 12F
                paint.isFakeBoldText = true
                setTextColor(ColorPalette.getNearBlack())
                gravity = Gravity.CENTER
                val drawable = ContextCompat.getDrawable(context, R.drawable.icon_wifi_disable_big)
                drawable?.setBounds(0, 0, 50.dp, 50.dp)
                compoundDrawablePadding = 8.dp
                setCompoundDrawables(null, drawable, null, null)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            }
            addView(textView)
        }
        addView(errorView)
    }

    fun showLoading() {
        clearOverlayViews()
        if (loadingView != null && loadingView!!.parent != null) return

        // The panel has the same white full-size layout as the error panel, so either one replaces
        // the other in place.
        loadingView = FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                bottomMargin = 32.dp
            }
            setBackgroundColor(Color.WHITE)

            val progressIndicator = CircularProgressIndicator(context).apply {
                setIndicatorColor(ColorPalette.getLimeAccent())
                showAnimationBehavior = BaseProgressIndicator.SHOW_INWARD
                hideAnimationBehavior = BaseProgressIndicator.HIDE_OUTWARD
                layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            addView(progressIndicator)
            // The indicator is set to indeterminate before show() so it spins with no progress
            // value.
            progressIndicator.isIndeterminate = true
            progressIndicator.show()
        }
        addView(loadingView)
    }

    /**
     * Overlays are cleared first, so content always replaces any loading or error panel, even when
     * the update is deferred.
     */
    fun setGroups(groups: List<PackageCategoryUI>, info: SelectedPackageInfo?) {
        clearOverlayViews()
        selectedPackageInfo = info

        if (isAnimating) {
            hasPendingUpdate = true
            pendingGroups = groups
            return
        }

        tabLayout.setTabList(groups)
        // For example, if the groups at indexes 0 and 2 are flagged, index 0 wins. With none
        // flagged, -1 makes getOrNull return null, and an empty package list is submitted.
        selectedCategoryIndex = groups.indexOfFirst { it.isSelected }
        @Suppress("UNCHECKED_CAST")
        submitPackages((groups.getOrNull(selectedCategoryIndex)?.packages ?: emptyList()) as List<T>, info?.needLocate ?: false)

        // The first load reports from the selected index, which also fixes the tab used for the
        // DEFAULT event.
        if (isFirstLoad) {
            isFirstLoad = false
            reportVisibleCategories(selectedCategoryIndex)
        }
    }
}
