package layerorder

import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor

/**
 * SwitchingProvider id 78: a LayerEditUseCase (variant 5, which moves layers between tracks) and
 * a TrackEditor. No caller in the tree reads a member of it yet.
 */
class LayerOrderUseCase(
    val layerEditUseCase: LayerEditUseCase,
    val trackEditor: TrackEditor,
)
