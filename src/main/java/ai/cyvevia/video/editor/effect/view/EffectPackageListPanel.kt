/*
 * Hosts two full-size package lists, one for effects and one for filters, showing one at a time,
 * plus a bottom-centred type switcher that is added only when both kinds of groups have content.
 * State arrives through setupEffectPackageState, which stores it and either fills the lists at
 * once or, while a show/hide animation runs, defers until setAnimationStatus reports the end.
 * reset reports the confirmed selection and the time since finish, empties both lists, returns to
 * the effect list and asks the callback to show loading. effectData, typeSwitcher and selectedType
 * are shared by these paths, and the report helpers read effectData to choose the event source.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxCategoryAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel
import ai.cyvevia.video.editor.ShownUiState
import ai.cyvevia.video.editor.effect.view.panel.DragPanelState
import ai.cyvevia.video.editor.effect.view.panel.EffectPackageListView
import ai.cyvevia.video.editor.effect.view.panel.FilterPackageListView
import ai.cyvevia.video.editor.utils.TabLayoutScrollHelper
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.collect.EventReporter
import app.effect.ui.EffectPackageListPanelCallback
import app.effect.ui.EffectSelectCallback
import app.effect.ui.PanelActionCallback
import app.util.CommonHelpers
import app.effects.EffectPackageGroupUI
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Implements DragPanelState, whose reset, finish and setAnimationStatus overrides drive the
 * lifecycle of this panel.
 */
class EffectPackageListPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DragPanelState {

    /**
     * Both lists fill the whole frame, and their visibility decides which one is shown;
     * isEffectMode falls back to this list's visibility when there is no switcher.
     */
    internal val effectListView: EffectPackageListView
    internal val filterListView: FilterPackageListView
    /**
     * Null until refreshPackages finds both effect and filter groups non-empty; reset removes and
     * nulls it so the next populate builds a new one.
     */
    internal var typeSwitcher: EffectTypeSwitcherView? = null
    /**
     * Removed from whatever parent holds it by removeOverlays, which runs on every
     * setupEffectPackageState call.
     */
    internal var headerOverlay: FrameLayout? = null
    internal var footerOverlay: FrameLayout? = null

    var effectPanelCallback: IEffectPackageListPanel? = null

    /** Tracks whether a panel show/hide animation is in progress. */
    private var animating: Boolean = false

    /** Whether a refresh is pending until the animation finishes. */
    private var pendingRefresh: Boolean = false
    /**
     * Latest state to render; null after reset, and refreshPackages does nothing while it is null.
     */
    private var effectData: ShownUiState? = null
    internal var selectedType: Pair<EffectResourceType, String?> =
        EffectResourceType.Effect to null

    //record the starttime for page_cost report.
    internal var startTime: Long = -1

    init {

        // Each callback is built once and shared, so the same package-selection callback serves
        // both lists.
        val onSwitchType = PanelActionCallback(this, 2)

        val onSelectPackageRequest = PanelActionCallback(this, 3)

        val onSelectedPackage = PanelActionCallback(this, 1)

        val onShowPackageRequest = PanelActionCallback(this, 0)

        effectListView = EffectPackageListView(context).apply {
            onSearchClicked = EffectPackageListPanelCallback(this@EffectPackageListPanel, 1)
            onPackageSelected = onSelectPackageRequest
            onItemShow = EffectSelectCallback(this@EffectPackageListPanel, 1)
            onCategorySelected = onSelectedPackage
        }
        // -1 is MATCH_PARENT, so the list covers the panel in both directions.
        addView(effectListView, MarginLayoutParams(-1, -1))

        filterListView = FilterPackageListView(context).apply {
            // Hidden at start so the effect list is the one shown first.
            visibility = GONE
            onPackageSelected = onSelectPackageRequest
            onListScrollStateChanged = onSwitchType
            onLutImportClicked = EffectPackageListPanelCallback(this@EffectPackageListPanel, 0)
            onItemShow = EffectSelectCallback(this@EffectPackageListPanel, 0)
            onCategorySelected = onShowPackageRequest
        }
        addView(filterListView, MarginLayoutParams(-1, -1))
    }

    /**
     * The flag is cleared before posting, so one deferred refresh is queued per deferral however
     * many times the animation ends.
     */
    private fun setAnimating(value: Boolean) {
        this.animating = value
        if (!value && pendingRefresh) {
            pendingRefresh = false
            postDelayed(this::refreshPackages, 16) // wait for the next frame
        }
    }

    override fun reset() {
        // With no type switcher, isEffectMode() follows the visible list, so that list's selection
        // is the one reported.
        val effectType =
            if (isEffectMode()) EffectResourceType.Effect else EffectResourceType.Filter
        val isEffect = isEffectMode()
        val currentSelectItem =
            (if (isEffect) effectListView.getSelectedItem() else filterListView.getSelectedItem())

        currentSelectItem?.let {
            reportPanelAction(
                effectType, it.categoryId, it.id, GenFxPanelAction.Action.CONFIRM
            )
        }

        // Send page cost event based on which list view is currently visible
        when {
            // Effect list is checked first; if neither list is visible, no page cost is sent.
            // Example: startTime 5000 ms and now 12500 ms send start "5" and duration "7", since
            // integer division drops the fraction.
            effectListView.visibility == VISIBLE -> {
                CommonHelpers.sendPageCost(
                    "panel_editing_panel",
                    GenPanelEditingPanel.SubPage.FX_PANEL_EFFECT.value,
                    (startTime / 1000).toString(),
                    ((System.currentTimeMillis() - startTime) / 1000).toString(),
                    "page_cost"
                )
            }

            filterListView.visibility == VISIBLE -> {
                CommonHelpers.sendPageCost(
                    "panel_editing_panel",
                    GenPanelEditingPanel.SubPage.FX_PANEL_FILTER.value,
                    (startTime / 1000).toString(),
                    ((System.currentTimeMillis() - startTime) / 1000).toString(),
                    "page_cost"
                )
            }
        }

        // Clearing the state makes any refresh still posted from setAnimating return early.
        effectData = null

        effectListView.visibility = VISIBLE
        effectListView.scrollOffset = 0
        // An empty list drops the adapter's item count to 0, so the next refreshPackages passes
        // its already-populated check and rebuilds the tabs.
        effectListView.packageListView.adapter.submitList(emptyList())
        effectListView.tabLayout.removeAllTabs()

        filterListView.scrollOffset = 0
        filterListView.packageListView.adapter.submitList(emptyList())
        filterListView.tabLayout.removeAllTabs()
        filterListView.visibility = GONE

        typeSwitcher?.let {
            removeView(it)
            typeSwitcher = null
        }

        selectedType = EffectResourceType.Effect to null

        // Called last, once both lists are empty and back in the effect layout.
        effectPanelCallback?.showLoading()
    }

    internal fun removeOverlays() {
        headerOverlay?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            headerOverlay = null
        }
        footerOverlay?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            footerOverlay = null
        }
    }

    /**
     * Returns true when the type switcher shows effects, or, with no switcher, when the effect
     * list is visible; false otherwise.
     */
    internal fun isEffectMode(): Boolean {
        return typeSwitcher?.getCurrentEffectType()?.let { it == EffectResourceType.Effect }
            ?: (effectListView.visibility == VISIBLE)
    }

    override fun setAnimationStatus(status: DragPanelState.AnimationStatus) {
        // Only START marks the panel as animating; any other status clears it and may run a
        // deferred refresh.
        setAnimating(status == DragPanelState.AnimationStatus.START)
    }

    /**
     * Sets the start of the page-cost interval sent in reset().
     */
    override fun finish() {
        startTime = System.currentTimeMillis()
    }

    internal fun reportPanelAction(
        type: EffectResourceType,
        categoryId: String,
        id: String,
        action: GenFxPanelAction.Action,
    ) {
        // Any type other than Effect is reported as a filter.
        val eventId = if (type == EffectResourceType.Effect) {
            GenFxPanelAction.SubElementId.EFFECT
        } else {
            GenFxPanelAction.SubElementId.FILTER
        }
        // Source is OBJECT only when the current state has isSelectedLayer true; it is LAYER
        // otherwise, including when effectData is null.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "fx_panel_action",
                eventId.value,
                if (effectData?.isSelectedLayer == true) GenFxPanelAction.Source.OBJECT.value else GenFxPanelAction.Source.LAYER.value,
                categoryId,
                id,
                action.value
            ), "edit_panel_action"
        )
    }

    internal fun reportCategoryAction(
        type: EffectResourceType, categoryId: String, action: GenFxCategoryAction.Action
    ) {
        val eventId = if (type == EffectResourceType.Effect) {
            GenFxCategoryAction.SubElementId.EFFECT
        } else {
            GenFxCategoryAction.SubElementId.FILTER
        }
        // Same source rule as reportPanelAction, sent with no item id because the action concerns
        // a whole category.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "fx_category_action",
                eventId.value,
                if (effectData?.isSelectedLayer == true) GenFxCategoryAction.Source.OBJECT.value else GenFxCategoryAction.Source.LAYER.value,
                categoryId,
                null,
                action.value
            ), "edit_panel_action"
        )
    }

    internal fun refreshPackages() {
        // A detached panel skips the work, but effectData stays set so a later call can still
        // populate.
        if (!isAttachedToWindow) return
        val data = effectData ?: return

        // Generics are erased, so these casts are not checked here; an element of another type
        // would fail only where it is used.
        @Suppress("UNCHECKED_CAST")
        val filterGroups = data.filterGroups as List<EffectPackageGroupUI>
        @Suppress("UNCHECKED_CAST")
        val effectGroups = data.effectGroups as List<EffectPackageGroupUI>
        val effectView = effectListView
        val filterView = filterListView

        // skip when already populated, unless the custom LUT category is showing
        if ((!(filterView.visibility == View.VISIBLE && filterView.getCurrentCategoryId() == "_CustomLut") &&
                    effectView.packageListView.adapter.itemCount > 1
                    )
        ) {
            // Example: with the filter list hidden and 5 items already in the effect adapter, this
            // returns; after reset the count is 0 and the lists are rebuilt.
            return
        }

        // Effect tabs get no preselected category, while filter tabs start at the state's
        // selectedCategoryId.
        effectView.populateTabs(null, effectGroups)
        filterView.populateTabs(data.selectedCategoryId, filterGroups)

        effectView.alpha = 1f

        // Add type switcher if both groups are not empty
        if (effectGroups.isNotEmpty() && filterGroups.isNotEmpty()) {
            // A switcher that exists but has been detached is replaced by a fresh one.
            if (typeSwitcher == null || typeSwitcher?.parent == null) {
                val switcher = EffectTypeSwitcherView(context).apply {
                    alpha = 0f
                    onTabSelected = PanelActionCallback(this@EffectPackageListPanel, 4)
                }
                // Switcher is 186 by 46 dp, centred 10 dp above the bottom edge, and starts
                // transparent.
                val width = ContextUtils.dpToPx(186)
                val height = ContextUtils.dpToPx(46)
                val bottomMargin = ContextUtils.dpToPx(10)
                addView(switcher, LayoutParams(width, height).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    this.bottomMargin = bottomMargin
                })
                typeSwitcher = switcher
            }
            // The 100 ms fade-in also runs when the switcher was already showing, leaving it at
            // full opacity.
            typeSwitcher?.animate()?.alpha(1f)?.setStartDelay(100)?.start()
        }

        // DEFAULT is reported once per populate for each kind, using the category of the first
        // package in the first group; empty groups report nothing.
        val defaultEffectId =
            effectGroups.firstOrNull()?.effectPackages?.firstOrNull()?.categoryId
        defaultEffectId?.let {
            reportCategoryAction(
                EffectResourceType.Effect,
                it,
                GenFxCategoryAction.Action.DEFAULT
            )
        }

        val defaultFilterId =
            filterGroups.firstOrNull()?.effectPackages?.firstOrNull()?.categoryId
        defaultFilterId?.let {
            reportCategoryAction(
                EffectResourceType.Filter,
                it,
                GenFxCategoryAction.Action.DEFAULT
            )
        }

        // A new scroll helper is attached on every populate so the category shows track the
        // rebuilt tabs.
        effectListView.let {
            // SHOW is reported with the category id that each index passed by the helper maps to
            // in this list.
            TabLayoutScrollHelper(it.tabLayout).onLayoutOrScroll { index ->
                reportCategoryAction(EffectResourceType.Effect, it.getCategoryIdAt(index), GenFxCategoryAction.Action.SHOW)
            }
        }
        filterListView.let {
            TabLayoutScrollHelper(it.tabLayout).onLayoutOrScroll { index ->
                reportCategoryAction(EffectResourceType.Filter, it.getCategoryIdAt(index), GenFxCategoryAction.Action.SHOW)
            }
        }
    }

    /**
     * Entry point for new data; overlays are removed even when the refresh itself is deferred.
     */
    fun setupEffectPackageState(effectData: ShownUiState) {

        this.effectData = effectData

        removeOverlays()

        // Example: data arriving during a panel animation only sets pendingRefresh, and
        // setAnimating(false) posts refreshPackages afterwards.
        if (animating) {
            pendingRefresh = true
            return
        }

        refreshPackages()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /** The categories of the list shown (effect or filter groups); null before the panel has data. */
    val categoryData: EffectCategories?
        get() = effectData?.let { EffectCategories((if (isEffectMode()) it.effectGroups else it.filterGroups) as List<EffectPackageGroupUI>) }

    class EffectCategories(val categories: List<EffectPackageGroupUI>)

    /** The package list shown: the effects' or the filters'. */
    val listView: ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
        get() = if (isEffectMode()) effectListView else filterListView
}
