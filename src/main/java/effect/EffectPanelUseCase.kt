package effect

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate

/**
 * The effect panel's use cases (SwitchingProvider id 45, EditorViewModel.effectPanelUseCases): the
 * panel's shared delegate and its list loader. Nothing outside the graph calls into it yet.
 */
class EffectPanelUseCase(
    val delegate: ComponentDelegate,
    val listLoader: EffectListLoader
)
