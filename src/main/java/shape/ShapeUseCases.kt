package shape

import ai.cyvevia.video.editor.TaggedHandler
import app.curve.transform.LayerEditUseCase
import app.editor.render.PageLoader
import com.google.android.gms.measurement.internal.f_2

/**
 * The shape panel's use cases (SwitchingProvider id 70, EditorViewModel.shapeUseCaseSet): the
 * layer helper over the shape repository, the shape layer creator, the shape updater and the layer
 * edits. Nothing outside the graph calls into it yet.
 */
class ShapeUseCases(
    val layerHelper: TaggedHandler,
    val shapeLayerCreator: PageLoader,
    val shapeUpdater: f_2,
    val layerEditUseCase: LayerEditUseCase
)
