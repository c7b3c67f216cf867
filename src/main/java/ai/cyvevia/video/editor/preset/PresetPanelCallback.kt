package ai.cyvevia.video.editor.preset

import ai.video.cyvevia.api.preset.data.SharePresetContract
import app.editor.timeline.PresetItemUIData
import us.renbenix.cyvevia.repository.preset.model.PresetData

/**
 * Events raised from the preset panel: select, apply, share, close, more, and per-item actions.
 */
interface PresetPanelCallback {

    fun onPresetSelected(presetId: String)

    fun onPresetApplied(itemData: PresetItemUIData, presetData: PresetData)

    fun onPresetShared(shareContract: SharePresetContract)

    fun onPanelClosed()

    fun onMoreClicked()

    /**
     * The action is a free-form String.
     */
    fun onPresetActionTriggered(itemData: PresetItemUIData, action: String)

    // The panel's buttons by the names the Java click listeners call: close, confirm (the
    // selected item with its category key) and the create page's header icon.
    fun onPanelClick() = onPanelClosed()
    fun onApplyClick(itemData: PresetItemUIData, category: String) = onPresetActionTriggered(itemData, category)
    fun onCreateClick() = onMoreClicked()
}
