/*
 * Edits layers, effects and key frames in a project composition held by a
 * ProjectEditingRepository. Each public method follows the same path: it looks up the composition,
 * finds the target layer or effect, builds a changed copy with copy(...), and hands that copy to a
 * single repository call, returning false or null when a lookup fails. Only moveLayerToTrack makes
 * two writes in sequence (remove, then insert) and reads the composition again between them. The
 * variant field decides which of two edits applyTransformSettings performs.
 */
package app.curve.transform

import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import android.graphics.PointF
import vector.ColorValue
import app.editor.timeline.PresetMainLayers
import app.effect.curve.EffectKeyRegistry
import app.layer.VipRecordManager
import app.timeline2.AnimatedProperty
import app.timeline2.BlurProperties
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.VectorContent
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.TransformType
import org.apache.tika.fork.CompositeHelper
import property.shot.ShotAngleProperty
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * The primary constructor takes variant directly; each secondary constructor passes the repository
 * on and sets variant to a fixed number (15, 13, 2 or 20).
 */
class LayerEditUseCase(
    editingProjectRepository: ProjectEditingRepository,
    // Selects the behaviour of applyTransformSettings
    val variant: Int
) {
    val repository: ProjectEditingRepository = editingProjectRepository

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        vipRecordManager: VipRecordManager
    ) : this(editingProjectRepository, 15)

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        presetHelper: PresetHelper2?,
        vipRecordManager: VipRecordManager
    ) : this(editingProjectRepository, 13)

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        keyFrameHelper: CompositeHelper?
    ) : this(editingProjectRepository, 2)

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        effectKeyRegistry: EffectKeyRegistry?
    ) : this(editingProjectRepository, 20)

    /**
     * Moves a layer between tracks, or into a new track, and returns whether every step succeeded.
     * If the insert fails after the removal has succeeded, nothing here puts the layer back.
     */
    suspend fun moveLayerToTrack(
        oldTrackIndex: Int,
        newTrackIndex: Int,
        compositionGuid: String,
        layerGuid: String,
        newTrack: Boolean,
        type: Boolean
    ): Boolean {
        val composition = this.repository.findComposition(compositionGuid) ?: return false
        val compositionId = composition.guid
        val currentTracks = composition.layers?.toMutableList() ?: return false

        // Rejects an out-of-range source index before getOrNull; with 3 tracks, only 0, 1 and 2
        // pass.
        if (oldTrackIndex >= currentTracks.size || oldTrackIndex < 0) {
            return false
        }

        val oldTrack = currentTracks.getOrNull(oldTrackIndex) ?: return false
        val oldTrackId = oldTrack.guid
        val layer = oldTrack.getLayer(layerGuid) ?: return false

        // With more than one layer on the track, renameProject is called with the layer guid; with
        // a single layer, deleteProjectLayer is called with the track id. A false result from
        // either ends the move.
        val deleteSuccess = if (oldTrack.layerCount > 1) {
            repository.renameProject(compositionId, oldTrackId, layer.guid)
        } else {
            repository.deleteProjectLayer(compositionId, oldTrackId)
        }

        if (!deleteSuccess) return false

        // A new track is built when the index is -1, equals the original track count, or newTrack
        // is set. Otherwise the layer joins an existing track.
        if (newTrackIndex == -1 || newTrackIndex == currentTracks.size || newTrack) {
            // The new track and the layer copy share the type flag as their enabled state. Audio
            // layers get an AUDIO track and all others get OTHER.
            val newTrackObj = Track(
                guid = ActivityUtils.generateUuid("toString(...)"),
                enable = type,
                type = if (layer.type == LayerType.AUDIO) TrackType.AUDIO else TrackType.OTHER,
                layers = mapOf(layer.guid to layer.copy(enabled = type))
            )

            // With 3 tracks before the move: -1 inserts at 0, 3 appends at 3, and newTrack with
            // index 1 inserts at 1. The count is taken before the removal, so it still includes a
            // track that was just deleted.
            val insertIndex = when {
                newTrackIndex == -1 -> 0
                newTrackIndex == currentTracks.size -> currentTracks.size
                newTrack -> newTrackIndex
                else -> currentTracks.size
            }

            return repository.updateProjectSettings(compositionId, newTrackObj, insertIndex)
        } else {
            // The tracks are read again since the removal above may have changed them
            val latestComposition = this.repository.findComposition(compositionGuid) ?: return false
            val latestTracks = latestComposition.layers ?: return false
            val targetTrack = latestTracks.toMutableList().getOrNull(newTrackIndex) ?: return false
            // The moved layer takes on the enabled state of the track it joins.
            val updatedLayer = layer.copy(enabled = targetTrack.enable)
            return repository.updateLayerMask(compositionId, targetTrack.guid, updatedLayer)
        }
    }

    /**
     * Flips the layer's 3D flag and returns the new value. Unlike the other lookups, a missing
     * composition or layer throws instead of returning false.
     */
    suspend fun toggle3D(layerGuid: String): Boolean {
        val composition = this.repository.getCurrentComposition() ?: throw IllegalStateException("Toggle3DUseCase composition null")
        val layer = composition.findLayer(layerGuid) ?: throw IllegalStateException("Toggle3DUseCase layer null")

        val newLayer = layer.copy(enable3D = !layer.enable3D)


        // The write result is not checked; the returned value is the flag that was requested.
        repository.updateLayerOrder(composition.guid, newLayer)


        return newLayer.enable3D
    }

    /**
     * Returns an empty list when the current composition or layer is missing. Otherwise it returns
     * the property's keyFrames as they stand, which may be null.
     */
    fun getTransformKeyFrames(layerGuid: String, type: TransformType): List<KeyFrame>? {
        val composition = repository.getCurrentComposition() ?: return emptyList()
        val layer = composition.findLayer(layerGuid) ?: return emptyList()
        val property = layer.transform.getProperty(type)
        return property.keyFrames
    }

    /**
     * Same lookup as getTransformKeyFrames, but reads the OPACITY property of the layer's blend.
     */
    fun getOpacityKeyFrames(layerGuid: String): List<KeyFrame>? {
        val composition = repository.getCurrentComposition() ?: return emptyList()
        val layer = composition.findLayer(layerGuid) ?: return emptyList()
        val property = layer.blend.getProperty(BlendType.OPACITY)
        return property.keyFrames
    }

    suspend fun setBlurDegree(
        compositionGuid: String,
        layerGuid: String,
        blurDegreeUiType: BlurDegreeUiType
    ): Boolean {
        val composition = this.repository.findComposition(compositionGuid) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false

        // Replaces the whole blur with a new BlurProperties built only from the UI type's value.
        val newLayer = layer.copy(
            blur = BlurProperties(ShotAngleProperty(blurDegreeUiType.value))
        )

        return this.repository.updateLayerOrder(composition.guid, newLayer)
    }

    suspend fun setContentColor(compositionGuid: String, layerGuid: String, color: Color): Boolean {
        val composition = this.repository.findComposition(compositionGuid) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        // Only VectorContent layers carry a color here; any other content type returns false.
        val content = layer.content as? VectorContent ?: return false

        val newColor = ColorValue(color.r, color.g, color.b, color.a)
        val newLayer = layer.copy(content = content.copy(color = newColor))

        return this.repository.updateLayerOrder(composition.guid, newLayer)
    }

    /**
     * The guid only confirms that the layer exists. newLayer is written as given, even if its own
     * guid differs.
     */
    suspend fun updateLayer(compositionGuid: String, layerGuid: String, newLayer: Layer2): Boolean {
        val composition = this.repository.findComposition(compositionGuid) ?: return false
        composition.findLayer(layerGuid) ?: return false

        return this.repository.updateLayerOrder(composition.guid, newLayer)
    }

    /**
     * Adds a copy of the effect under a freshly generated guid and returns that guid, or null on
     * any failure.
     */
    suspend fun addEffectGroup(layerGuid: String, effect: Effect): String? {
        val composition = this.repository.getCurrentComposition() ?: return null
        val compositionId = composition.guid ?: return null

        val newGuid = ActivityUtils.generateUuid("toString(...)")
        // Each property's effectGuid is rewritten to the new guid so the copied properties point
        // to the copy, not to the source effect.
        val newEffect = effect.copy(
            guid = newGuid,
            properties = effect.properties?.map { it.copy(effectGuid = newGuid) }
        )

        val success = this.repository.updateLayerVisibility(compositionId, layerGuid, newEffect, null)

        // The repository result is cast to Boolean; only true yields the new guid.
        return if (success as Boolean) newGuid else null
    }

    /**
     * Swaps one property of an effect for newProperty. The effect is located through
     * newProperty.effectGuid, and the old property through its key and packageGuid.
     */
    suspend fun replaceEffect(compositionGuid: String, newProperty: EffectProperty, show: Boolean): Boolean {
        val composition = this.repository.findComposition(compositionGuid) ?: return false
        val effect = composition.findEffect(newProperty.effectGuid) ?: return false
        val oldProperty = effect.findProperty(newProperty.key, newProperty.packageGuid) ?: return false

        val currentProperties = effect.properties ?: return false
        val newProperties = currentProperties.toMutableList()
        val index = newProperties.indexOf(oldProperty)
        
        if (index == -1) return false
        // Replacing in place keeps the property order; for example, a match at index 2 stays at
        // index 2.
        newProperties[index] = newProperty

        // The auxiliary point is shown only when show is set and the effect key starts with one of
        // the registered prefixes. Otherwise it is written as false, clearing any earlier true
        // value.
        val showAuxPoint = if (show) {
            EffectKeyRegistry.auxiliaryPointEffectKeys.any { prefix -> effect.effectKey.startsWith(prefix) }
        } else {
            false
        }

        val newEffect = effect.copy(
            properties = newProperties,
            showAuxiliaryPoint = showAuxPoint
        )

        return this.repository.updateProjectState(composition.guid, newEffect)
    }

    /**
     * Adds or updates an opacity key frame at timeUs through AnimatedProperty.updateKeyFrame.
     * Arguments left null are passed through to that call.
     */
    suspend fun setOpacityKeyFrame(
        layerGuid: String,
        timeUs: Int,
        opacityValue: Int? = null,
        curveDuration: Int? = null,
        controlIn: PointF? = null,
        controlOut: PointF? = null
    ): Boolean {
        val composition = this.repository.getCurrentComposition() ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        val property = layer.blend.getProperty(BlendType.OPACITY)

        val newKeyFrames = AnimatedProperty.updateKeyFrame(
            timeUs,
            opacityValue,
            curveDuration,
            controlIn,
            controlOut,
            property
        )

        // When exactly one key frame remains, its value becomes the static opacity value. With
        // zero, two or more key frames, or a null list, the previous value is kept.
        val newProperty = property.copy(
            value = if (newKeyFrames != null && newKeyFrames.size == 1) newKeyFrames.first().value else property.value,
            keyFrames = newKeyFrames
        )

        return this.repository.updateLayerTransform(composition.guid, layerGuid, newProperty)
    }



    suspend fun applyTransformSettings(
        preset: PresetMainLayers,
        layer: Layer2
    ) {
        // Variant 11 applies only the preset's blur; every other value applies the preset's
        // transform.
        when (variant) {
            11 -> {
                val blurAngle = preset.mainLayerInfo.blur
                if (blurAngle != null) {
                    val targetShotAngle = blurAngle.degree.shotAngle
                    // A shot angle of 0 in the preset is treated as "no blur to apply" and writes
                    // nothing.
                    if (targetShotAngle != 0) {
                        val composition = this.repository.getCurrentComposition()
                        if (composition != null) {
                            // The layer is read again from the current composition. It is written
                            // only when its blur angle differs from the preset's, so repeated
                            // calls cause no extra writes.
                            val latestLayer = composition.findLayer(layer.guid)
                            if (latestLayer != null && latestLayer.blur.degree.shotAngle != targetShotAngle) {
                                val updatedLayer = latestLayer.copy(blur = blurAngle)
                                this.repository.updateLayerOrder(composition.guid, updatedLayer)
                            }
                        }
                    }
                }
            }
            else -> {
                // This branch starts from the transform of the layer passed in, not from a freshly
                // read copy.
                var newTransform = layer.transform
                val configTransform = preset.mainLayerInfo.transform
                
                // Each component is copied only when the preset value is not neutral (zero,
                // identity scale or centered anchor). For example, a preset with scale 1 and
                // translate (10, 0) changes only the translate.
                if (configTransform != null) {
                    if (!configTransform.translate.isZero()) {
                        newTransform = newTransform.copy(translate = configTransform.translate)
                    }
                    if (!configTransform.scale.isIdentity()) {
                        newTransform = newTransform.copy(scale = configTransform.scale)
                    }
                    if (!configTransform.rotation.isZero()) {
                        newTransform = newTransform.copy(rotation = configTransform.rotation)
                    }
                    if (!configTransform.anchor.isCentered) {
                        newTransform = newTransform.copy(anchor = configTransform.anchor)
                    }
                    if (!configTransform.skew.isZero()) {
                        newTransform = newTransform.copy(skew = configTransform.skew)
                    }
                    if (!configTransform.skewAxis.isZero()) {
                        newTransform = newTransform.copy(skewAxis = configTransform.skewAxis)
                    }
                }
                
                // The transform is written whenever a current composition exists, even if no
                // component changed.
                val composition = this.repository.getCurrentComposition()
                if (composition != null) {
                    this.repository.updateProjectTemplate(composition.guid, layer.guid, newTransform)
                }
            }
        }
    }

    /** The layer hooks as the history records reach them. */
    val layerHandler: LayerEditUseCase get() = this

    /** A restored layer that ends before frame 0 shows nowhere on the timeline; it is logged. */
    fun onLayerBeforeStart(layer: Layer2) = log.AppLogger.get().log("restored layer ${layer.guid} ends before frame 0")
}
