package layerinfo

import Y0.EditingLayerSharer
import Y0.PresetImporter
import ai.cyvevia.video.editor.TaggedHandler
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import com.google.common.reflect.L
import curvepoint.CurvePointHelper
import org.apache.tika.fork.CompositeHelper

/**
 * The layer information use cases of the editor (SwitchingProvider id 25, EditorViewModel.layerInfo
 * and the track operations): the collaborators in the order the graph passes them. Nothing outside
 * the graph calls into it yet.
 */
class LayerInfoProcessor(
    val layerInfoSource: L,
    val presetImporter: PresetImporter,
    val keyFrameHelper: CompositeHelper,
    val timeHelper: EditingLayerSharer,
    val trackEditor: TrackEditor,
    val curvePointHelper: CurvePointHelper,
    val fontLayerHelper: TaggedHandler,
    val layerInfoMerger: L,
    val layerInfoWriter: LayerEditUseCase
)
