package ai.cyvevia.video.editor.preset.model

/**
 * Selection state of one preset in a list. Selected marks the states that count as chosen
 * (NoPresetSelected, PresetSelectionPending, PresetSelectionCleared implement it).
 */
interface PresetSelectedState {
    interface Selected : PresetSelectedState
}
