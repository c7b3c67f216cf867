package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.ImportVideoUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerMediaConverter
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerSpeedApplier
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ResolveClipUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerOpacityUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerPositionUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipIndexFinder
import app.editor.history.TrackUseCases
import app.editor.layerinfo.CoverGenerationContext
import app.editor.packaging.MediaPackager
import dagger.Lazy

/**
 * The track use cases that the editor's split-out edits reach through EditorViewModel.editorState
 * (the view model takes this set lazily). The use cases are held lazily too: each is built on the
 * first edit that needs it.
 */
class EditorState(
    private val trackClipIndexFinder: TrackClipIndexFinder,
    val setLayerOpacityUseCase: Lazy<SetLayerOpacityUseCase>,
    val positionUseCase: Lazy<SetLayerPositionUseCase>,
    val replaceLayerUseCase: Lazy<LayerSpeedApplier>,
    val resolveClipUseCaseProvider: Lazy<ResolveClipUseCase>,
    val layerMediaConverter: Lazy<LayerMediaConverter>,
    val importVideoUseCase: Lazy<ImportVideoUseCase>,
    val mediaPackagerProvider: Lazy<MediaPackager>,
    val coverContextProvider: Lazy<CoverGenerationContext>,
    private val trackUseCasesLazy: Lazy<TrackUseCases>,
    /** Whether a layer can stretch to a frame (id 37): the layer edit tools' head and tail (LayerLengthEditSuspend). */
    val checkExtendSpace: Lazy<ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipHelper>,
) {
    /** Finds where a layer's entity goes in the engine's track list. */
    fun clipIndexFinder(): TrackClipIndexFinder = trackClipIndexFinder

    /** The use cases every undo and redo receives. */
    val trackUseCases: TrackUseCases get() = trackUseCasesLazy.get()
}
