/*
 * Serializes the render entity of one layer or effect to JSON with Moshi, choosing the path by an
 * integer type code that spans both layer and effect types. Empty, composition and particle codes,
 * and a non-matching observation camera, give an empty string. A missing track guid or lookup in
 * the effect and content paths gives null. Codes that no branch matches throw. Adjust, text and
 * camera layers are read directly from t. Effects and content layers are first mapped to a track
 * guid, then looked up in that composition.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import app.timeline2.CompositionLayer
import us.renbenix.unityae.AeEngineEntity
import us.renbenix.unityae.asAeEngineEntity

internal suspend fun renderLayerJsonBuilder(
    layerType: Int,
    t: CompositionLayer,
    layerGuid: String,
    editorViewModel: EditorViewModel,
): String? {
    val repository = editorViewModel.projectEditingRepository
    val moshi = editorViewModel.jsonMoshi
    // Branches are tried in order, so a code that matches an effect type and is also in
    // contentLayerSet takes the effect branch.
    return when {
        layerType == LayerType.EMPTY.type||  layerType == LayerType.COMPOSITION.type -> {
            return ""
        }
        layerType == EffectType.KR_EFFECT.type||layerType == EffectType.KR_SPTR_EFFECT.type|| layerType == EffectType.MOTION_TILE_EFFECT.type -> {
            val trackGuid = t.getTrackGuidForEffect(layerGuid)
            if(trackGuid != null){
                // The track guid is used as the composition guid for the effect lookup.
                effectLayerJsonData(editorViewModel, trackGuid, layerGuid)
            }else{
               return null
            }
        }
        layerType ==  LayerType.ADJUST.type
                ||  layerType ==  LayerType.TEXT.type
                || layerType == LayerType.CAMERA.type ->{
            val layer = t.findLayer(layerGuid)
            val entity  = layer?.asAeEngineEntity(editorViewModel.fps2)
            moshi.adapter(AeEngineEntity::class.java).toJson(entity)

        }
        layerType == LayerType.PARTICLE.type ->{
            return ""
        }
        //观察相机
        layerType == LayerType.OBSERVATION_CAMERA.type->{
            // Only the preview helper's own camera layer is serialized. Without one, or when the
            // guid differs, the result is an empty string.
            val cameraLayer = editorViewModel.previewHelper.cameraLayer ?: return  ""
            if(cameraLayer.guid == layerGuid){
                val entity = cameraLayer.asAeEngineEntity(editorViewModel.fps2)
               return moshi.adapter(AeEngineEntity::class.java).toJson(entity)
            } else{
                return ""
            }

        }
        LayerType.contentLayerSet.contains(layerType) ->{
            // The content path also goes through a track guid, unlike adjust, text and camera,
            // which are found in t itself.
            val trackGuid = t.getTrackGuidForLayer(layerGuid)
            return if(trackGuid != null){
                contentLayerJsonData(editorViewModel, trackGuid, layerGuid)
            }else{
                null
            }
        }
        else -> {
            throw IllegalStateException("getRenderLayerJsonData产生了错误！unknown layerType=${layerType}, guid=${layerGuid}")
        }
    }
}

/** The entity of the effect [effectGuid] in the composition [compositionGuid], timed by the layer holding it. */
private fun effectLayerJsonData(viewModel: EditorViewModel, compositionGuid: String, effectGuid: String): String? {
    val composition = viewModel.projectEditingRepository.findComposition(compositionGuid) ?: return null
    // Scans every layer list in the composition for the first layer whose effects include
    // effectGuid. That layer supplies the timing.
    val holder = composition.layers?.flatMap { it.layerList }?.find { layer -> layer.effects?.any { it.guid == effectGuid } == true }
        ?: return null
    val effect = holder.findEffect(effectGuid) ?: return null
    val fps = viewModel.fps2
    // The holder's frames are converted to seconds. For example, startFrame 60 and frameCount 90
    // at 30 fps pass 2.0 and 3.0.
    val entity = effect.asAeEngineEntity(holder.startFrame.toDouble() / fps, holder.frameCount.toDouble() / fps, fps)
    return viewModel.jsonMoshi.adapter(AeEngineEntity::class.java).toJson(entity)
}

/** The entity of the content layer [layerGuid] in the composition [compositionGuid]. */
private fun contentLayerJsonData(viewModel: EditorViewModel, compositionGuid: String, layerGuid: String): String? {
    // A missing composition or layer gives null here, never an empty string.
    val layer = viewModel.projectEditingRepository.findComposition(compositionGuid)?.findLayer(layerGuid) ?: return null
    return viewModel.jsonMoshi.adapter(AeEngineEntity::class.java).toJson(layer.asAeEngineEntity(viewModel.fps2))
}
