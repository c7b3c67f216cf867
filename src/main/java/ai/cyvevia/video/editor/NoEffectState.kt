package ai.cyvevia.video.editor

/** The effect panel's state while no effect is being edited. */
object NoEffectState : EffectUiState
