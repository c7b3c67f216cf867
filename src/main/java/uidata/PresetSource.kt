package uidata

/** Where a page of presets came from; the remote preset panel tags its pages with REMOTE. */
enum class PresetSource : ai.cyvevia.video.editor.preset.model.PresetType {
    REMOTE
}
