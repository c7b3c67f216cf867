package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.NoPresetSelected
import ai.cyvevia.video.editor.preset.model.PresetSelectedState
import ai.cyvevia.video.editor.preset.model.PresetType
import ai.video.cyvevia.api.project.data.ShortLink

/**
 * UI层使用的Preset数据类
 */
data class PresetItemUIData(
    val id: String,
    val name: String,
    val type: PresetType,
    val imageUrl: String,
    val minFrameCount: Int,
    val isFreeLimit: Boolean,
    val url: String,
    val isNew: Boolean = false,
    val selectedState: PresetSelectedState = NoPresetSelected.INSTANCE,
    val enabled: Boolean = true,
    val shortLink: ShortLink? = null
)
