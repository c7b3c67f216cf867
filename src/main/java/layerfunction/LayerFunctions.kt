package layerfunction

import ai.cyvevia.video.editor.LayerFunctionType
import app.composition.CompositionNavigatorUi
import app.editor.model.LayerUI
import app.util3.CommonUtils

/** The tools the layer tools bar offers for this layer inside [composition]; null without a layer. */
fun LayerUI?.createLayerFunctions(composition: CompositionNavigatorUi?): List<LayerFunctionType>? =
    this?.let { CommonUtils.createLayerFunctions(it, composition)?.functionList }
