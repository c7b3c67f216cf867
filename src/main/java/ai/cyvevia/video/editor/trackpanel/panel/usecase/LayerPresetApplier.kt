package ai.cyvevia.video.editor.trackpanel.panel.usecase

/** The extend-layer collaborator TrackUseCases takes and does not keep; nothing calls into it. */
class LayerPresetApplier
