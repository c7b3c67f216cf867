package ai.cyvevia.video.editor.preset.model

/**
 * What kind of preset an item is. The official presets (entrance, appearance, combination, shake)
 * are the four OFFICIAL singletons.
 */
interface PresetType {
    interface OFFICIAL : PresetType
}
