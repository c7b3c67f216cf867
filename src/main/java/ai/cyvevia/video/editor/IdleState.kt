package ai.cyvevia.video.editor

/** The layer effect list while the effect panel is closed: LayerEffectListUpdater hides the panel. */
object IdleState : LayerEffectListUiState
