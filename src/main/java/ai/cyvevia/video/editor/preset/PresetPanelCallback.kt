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
}
