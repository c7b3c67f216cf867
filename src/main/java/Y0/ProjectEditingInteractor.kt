/*
 * Applies a preset to a primary layer and to the tracks around it, then reports the results.
 * collectTracks first runs resolveProject, which applies three transform and clip steps to the
 * layer and then copies the preset's main-layer effect properties onto the stored layer's effects.
 * It then runs updateClips, which pairs each adjusting track's layers with the layers of the track
 * at that offset and writes the new timing, blend and effects back. Each step reads the current
 * composition from the repository itself and gives an empty list if any lookup comes back null.
 */
package Y0

import app.shape.repository.ElementComparator
import app.editor.timeline.LayerGroup
import app.editor.timeline.MainLayerEffects
import app.editor.timeline.MainLayerNotifyInfo
import app.editor.timeline.PresetMainLayers
import app.cyvevia.convert.ColorResolver
import app.timeline2.Effect
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor

class ProjectEditingInteractor(
    private val editingProjectRepository: ProjectEditingRepository,
    private val clipLoader: LayerEditUseCase,
    private val segmentFetcher: TrackEditor,
    private val segmentResolver: LayerEditUseCase
) {

    /**
     * resolveProject runs and writes its updates before updateClips reads the composition again.
     */
    suspend fun collectTracks(request: PresetMainLayers, primary: Layer2): MainLayerNotifyInfo {
        val mainLayer = resolveProject(request, primary)
        val list = updateClips(request, primary)
        return MainLayerNotifyInfo(mainLayer, list)
    }

    private suspend fun updateClips(
        request: PresetMainLayers,
        primary: Layer2
    ): List<LayerGroup> {
        val composition = editingProjectRepository.getCurrentComposition() ?: return emptyList()
        val track = ColorResolver.findTrackByLayer(composition, primary.guid) ?: return emptyList()
        val trackGuid = track.guid ?: return emptyList()
        val trackIndex = ColorResolver.indexOfTrack(composition, trackGuid)
        
        val timelineList = composition.layers ?: emptyList()
        
        return request.adjustTrackList.map { track ->
            val targetTimeline = timelineList[trackIndex + track.trackId]
            // Both lists are sorted before pairing, so layers are matched by sorted position. A
            // target with more layers than the source throws at sourceLayers[index].
            val sourceLayers = track.adjustLayerList.sortedWith(ElementComparator(17))
            val targetLayers = targetTimeline.layerList.sortedWith(ElementComparator(18))
            
            targetLayers.forEachIndexed { index, layer ->
                val source = sourceLayers[index]
                // startFrame is relative to the primary layer, so startOffset 10 on a primary
                // starting at frame 100 gives 110.
                val updated = layer.copy(
                    startFrame = source.startOffset + primary.startFrame,
                    frameCount = source.frameCount,
                    blend = source.blend ?: layer.blend,
                    // Source effects take over the existing effect guids only when the layer has enough effects
                    effects = (layer.effects?.size ?: 0).let {
                        // A layer with 3 effects and a source with 2 gets the source's two effects
                        // under the layer's first two guids. A layer with 1 effect keeps its own.
                        // If the source has no effects, the result is null.
                        if (it >= (source.effects?.size ?: 0)) {
                            layer.effects.orEmpty().let { existing ->
                                source.effects?.mapIndexed { subIndex, effect ->
                                    effect.copy(
                                        guid = existing[subIndex].guid,
                                        properties = effect.properties?.map { property ->
                                            property.copy(effectGuid = existing[subIndex].guid)
                                        }
                                    )
                                }
                            }
                        } else {
                            layer.effects
                        }
                    }
                )
                editingProjectRepository.updateLayerOrder(composition.guid, updated)
            }
            // The group lists targetTimeline.layerList as read before the loop, not the copies
            // written above.
            LayerGroup(
                id = track.trackId,
                list = targetTimeline.layerList
            )
        }
    }

    private suspend fun resolveProject(primary: PresetMainLayers, layer: Layer2): MainLayerEffects {
        clipLoader.applyTransformSettings(primary, layer)
        segmentFetcher.refreshClipState(primary, layer)
        segmentResolver.applyTransformSettings(primary, layer)
        val list = updateSegments(primary, layer)
        return MainLayerEffects(layer.guid, list)
    }

    private suspend fun updateSegments(primary: PresetMainLayers, layer: Layer2): List<Effect> {
        val sourceEffects = primary.mainLayerInfo.effects ?: return emptyList()
        val composition = editingProjectRepository.getCurrentComposition() ?: return emptyList()
        val targetLayer = composition.findLayer(layer.guid) ?: return emptyList()
        val layerEffects = targetLayer.effects ?: return emptyList()
        // Returns the layer's effects as they were before the stored update
        return layerEffects.take(sourceEffects.size).onEachIndexed { index, effect ->
            val updated = effect.copy(
                properties = sourceEffects[index].properties?.map { property ->
                    property.copy(effectGuid = effect.guid)
                }
            )
            // take keeps the shorter of the two counts. With 4 stored effects and 2 preset
            // effects, only the first two get the preset's properties, each retagged with that
            // effect's own guid.
            editingProjectRepository.updateProjectState(composition.guid, updated)
        }
    }
}
