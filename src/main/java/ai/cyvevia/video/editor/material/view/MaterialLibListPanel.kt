/*
 * Adapts the base category view to MaterialPackageUi items shown in a MaterialPackageListView.
 * Package taps and first-time displays are forwarded to an IMaterialLibPanelCallback, tagged with
 * the current category id. finish stamps a start time. reset clears the shown-package record,
 * tells the callback the panel closed and sends a page-cost event built from that time.
 */
package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel.SubPage
import ai.cyvevia.video.editor.FunctionType
import app.material.ui.MaterialPackageUi
import app.util.CommonHelpers
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaterialLibListPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseCategoryListView<MaterialPackageUi>(context, attrs, defStyleAttr) {

    /**
     * This is the category index of the previous submitPackages, used to detect a category change;
     * -1 makes the first submit after reset scroll to the top unless no category is selected.
     */
    private var lastSelectedIndex = -1
    private lateinit var materialListView: MaterialPackageListView
    var panelCallback: IMaterialLibPanelCallback? = null
    var startTime = -1L
    override val functionType: FunctionType
        get() = FunctionType.MATERIAL

    /**
     * super.reset submits an empty list while lastSelectedIndex still holds the old category, so
     * it is cleared only afterwards.
     */
    override fun reset() {
        super.reset()
        lastSelectedIndex = -1
        materialListView.displayedPackageNames.clear()
        panelCallback?.onPanelClosed()
        val ss = SubPage.PANEL_OVERLAY
        // Both values are whole seconds cut down by integer division; for example, 4500 ms since
        // finish gives "4".
        val duration = (startTime / 1000).toString()
        val duration2 = ((System.currentTimeMillis() - startTime) / 1000).toString()
        CommonHelpers.sendPageCost("panel_editing_panel", ss.value, duration, duration2, "page_cost")
    }

    override fun finish() {
        startTime = System.currentTimeMillis()
    }

    override fun createRecyclerView(): RecyclerView {
        // The base constructor calls this method; a lateinit property has no initializer, so the
        // view assigned here survives the subclass construction.
        if (!::materialListView.isInitialized) {
            materialListView = MaterialPackageListView(context).apply {
                // The previous id comes from selectedPackageInfo, which setGroups sets.
                onPackageClickListener = { pkg ->
                    panelCallback?.onPackageChanged(selectedCategoryId, selectedPackageInfo?.id, pkg)
                }
                // The list reports the ids it shows for the first time; the callback gets their packages.
                onPackageDisplayListener = { ids ->
                    val shown = packageAdapter.currentList.filter { it.packageId in ids }
                    panelCallback?.onPackageListLoaded(selectedCategoryId, shown)
                }
            }
        }
        return materialListView
    }

    override fun submitPackages(packages: List<MaterialPackageUi>, needsLocation: Boolean) {
        // Position to scroll to once the list is committed: the selected package when locating,
        // the top after a category change, none otherwise
        val index = when {
            // If no package is selected, this is -1 and no scroll happens.
            needsLocation -> packages.indexOfFirst { it.selected }
            lastSelectedIndex != currentSelectedCategoryIndex -> 0
            else -> -1
        }
        // The scroll waits for the commit callback, because positions only match the new items
        // once the list has been applied.
        materialListView.packageAdapter.submitList(packages.toList()) {
            if (index >= 0 && index < packages.size) {
                materialListView.scrollToPosition(index)
            }
        }
        lastSelectedIndex = currentSelectedCategoryIndex
    }

    /**
     * Exposing panelCallback here lets the base class forward tab taps to it.
     */
    override fun getCallback(): IMaterialPackageListCallback? {
        return panelCallback
    }
}
