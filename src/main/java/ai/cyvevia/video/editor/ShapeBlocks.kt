package ai.cyvevia.video.editor

import app.editor.render.PageLoader
import app.timeline2.VectorContent
import com.google.android.gms.measurement.internal.f_2
import shape.ShapeUseCases

// The shape panel's picks (AddShapeBlock, ReplaceShapeBlock) run the first-commit bodies
// EditorLayerLoader and ProjectLayerSyncCoroutine; these are the names those bodies read.

/** The shape use cases (the bodies' speedRepository). */
internal val EditorViewModel.speedRepository: ShapeUseCases get() = shapeUseCaseSet

/** The shape updater, f_2's shape form (ProjectLayerSyncCoroutine's binding.n). */
internal val ShapeUseCases.binding: f_2 get() = shapeUpdater

/** The shape layer creator (EditorLayerLoader's projectManageRepository.loadPage). */
internal val ShapeUseCases.projectManageRepository: PageLoader get() = shapeLayerCreator

/** The player as EditorLayerLoader reads it (EditorViewModelSteps' uiState): its projectId is the playhead that the new layer starts at. */
internal val app.player2.PlayController.projectId get() = frameFlow

/**
 * The vector layer's shape key (its resourceId). The content is immutable: a new key is stored by
 * the record's f_2.n, which gives the layer a copy that carries it, before ProjectLayerSyncCoroutine's
 * undo/redo lambdas set it here; so the set has nothing left to store.
 */
internal var VectorContent.shapeId: String
    get() = resourceId
    set(@Suppress("UNUSED_PARAMETER") value) {}
