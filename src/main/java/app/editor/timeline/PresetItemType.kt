package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.PresetType

/** The kind of a user's own preset item: one they made (ITEM) or one they imported. */
enum class PresetItemType : PresetType {
    ITEM,
    IMPORTED,
}
