package Y0

/**
 * The editor's preset steps (EditorViewModel.presetUseCases, which the graph injects as
 * ActivityCImpl.presetUseCasesOf builds it): making a preset of the selected layers and putting it
 * on the server, a preset's share card, and the edit of a preset's name, description and price
 * (CreatePresetFlow, which CreatePresetJob runs too).
 */
class PresetUseCases(
    val createPreset: PresetPackageCreator,
    val sharePreset: ShareProjectInfoBuilder,
    val modifyPreset: PresetSaveHolder,
)
