package ai.cyvevia.video.editor.preset

import app.data.entity.CategoryEntity
import app.model.OperationActivity

/**
 * The preset panel's remote tabs: one per preset category the repository holds (they follow the
 * view model's fixed presetCategories); [operation] is the panel's promoted activity, if any.
 */
class PresetPanelUIData(val categories: List<CategoryEntity>, val operation: OperationActivity?) {

    class Builder(
        val categories: List<CategoryEntity> = emptyList(),
        val operation: OperationActivity?,
    ) {
        fun build() = PresetPanelUIData(categories, operation)
    }
}
