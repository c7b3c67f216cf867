/*
 * Labels the parent container's tab for this page with the tapped item's id. Mode 0 sets only the
 * title. Other modes set the subtitle and also select the item.
 */
package ai.cyvevia.video.editor.preset

import app.editor.timeline.PresetItemUIData

class PresetItemSelectionHandler(private val fragment: BasePresetPageFragment, private val mode: Int) : (Int, PresetItemUIData) -> Unit {
    override fun invoke(index: Int, item: PresetItemUIData) {
        when (mode) {
            0 -> {
                val container = fragment.parentFragment as PresetPanelContainer
                val pageIndex = fragment.pageIndex
                val itemId = item.id
                container.setTabTitle(pageIndex, itemId)
            }
            else -> {
                val container = fragment.parentFragment as PresetPanelContainer
                val pageIndex = fragment.pageIndex
                val itemId = item.id
                container.setTabSubtitle(pageIndex, itemId)
                // Selecting forces a preview, then the shared view model records the item and sets
                // this page as the current category.
                fragment.pageViewModel.onPresetSelected(index, forcePreview = true)
                val vm = fragment.viewModel
                val page = pageIndex
                vm.selectedItem = item
                vm.categoryIndex.value = page
            }
        }
    }
}
