/*
 * Writes a project's rows through ProjectDao in batches and reports success as a Boolean or, for
 * updateEntries and applyEntries, as a row count. Most functions group the given entities by
 * entityType and send each group to the DAO's typed insert, update or delete. Failure means a
 * negative count from an update or delete, or a -1 row id from an insert, and the function returns
 * at the first such group without writing later groups. Keyframes are replaced by first deleting
 * every keyframe stored under a key (an owner id with a property key appended) and then upserting
 * the new list. updateEntries and applyEntries are the shared steps of the composition insert and
 * delete helpers further down.
 */
@file:JvmName("ProjectDaoWrites")
@file:Suppress("UNCHECKED_CAST")

package us.renbenix.cyvevia.database.dao

// The ProjectDao writes that stood in the merged facade kotlin.collections.L (the other roles stay
// in L.kt). They live beside ProjectDao: Robolectric loads kotlin.* outside its sandbox, where
// these signatures would name the app classes twice.

import app.data.entity.CompositionEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.ProjectEntity
import app.data.entity.TrackEntity
import app.timeline2.Layer2 as Layer
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.TransformType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.TransformEntity

/** Deletes the entities grouped by type; false as soon as one delete fails. */
suspend fun ProjectDao.deleteEntitiesByType(entities: ArrayList<DatabaseEntity>): Boolean {
    // groupBy keeps the order in which each type first appears, so groups are written in that
    // order; for [keyframe, layer, keyframe] both keyframes go in one call before the layer.
    val grouped = entities.groupBy { it.entityType }
    for ((type, group) in grouped) {
        val result = when (type) {
            EntityType.PROJECT -> TODO()
            EntityType.COMPOSITION -> deleteCompositions(group as List<CompositionEntity>)
            EntityType.TRACK -> deleteTracks(group as List<TrackEntity>)
            EntityType.LAYER -> deleteLayers(group as List<LayerEntity>)
            EntityType.EFFECT -> deleteEffects(group as List<EffectEntity>)
            EntityType.EFFECT_PROPERTY -> deleteEffectProperties(group as List<EffectPropertyEntity>)
            EntityType.KEYFRAME -> deleteKeyframes(group as List<KeyframeEntity>)
            EntityType.PARTICLE_PROPERTY -> deleteParticleProperties(group as List<ParticlePropertyEntity>)
            EntityType.IMPORT_PROJECT -> TODO()
        }
        // A delete that removes zero rows still counts as success; only a negative result stops
        // the loop.
        if (result < 0) {
            return false
        }
    }
    return true
}

/**
 * The steps run in order: update the property, clear its old keyframes, upsert the new ones.
 * Either of the first two reporting a negative count gives false. The upsert's outcome does not
 * change the result.
 */
suspend fun ProjectDao.updateEffectPropertyAndKeyframes(property: EffectPropertyEntity, keyframes: ArrayList<KeyframeEntity>?): Boolean {
    if (updateEffectProperties(listOf(property)) < 0) {
        return false
    }
    // Keys join effect id, package effect id and property key with no separator (the entity id,
    // as KeyframeIdHelper builds it). Old keyframes are removed before the new set goes in, so a
    // null list leaves the property with none.
    if (deleteKeyframesByKey(property.entityId) < 0) {
        return false
    }
    if (keyframes != null) {
        upsertKeyframes(keyframes)
    }
    return true
}

/** Updates the entities grouped by type; keyframes are deleted and inserted again. */
suspend fun ProjectDao.updateEntitiesByType(entities: List<DatabaseEntity>): Boolean {
    // Update counts below zero stop the loop. Zero rows updated is still success.
    val grouped = entities.groupBy { it.entityType }
    for ((type, group) in grouped) {
        when (type) {
            EntityType.PROJECT -> TODO()
            EntityType.COMPOSITION -> if (updateCompositions(group as List<CompositionEntity>) < 0) return false
            EntityType.TRACK -> if (updateTracks(group as List<TrackEntity>) < 0) return false
            EntityType.LAYER -> if (updateLayers(group as List<LayerEntity>) < 0) return false
            EntityType.EFFECT -> if (updateEffects(group as List<EffectEntity>) < 0) return false
            EntityType.EFFECT_PROPERTY ->
                if (updateEffectProperties(group as List<EffectPropertyEntity>) < 0) return false
            // Keyframes are not updated in place. Each is deleted by entity and then upserted, so
            // its row ends up with exactly the given fields.
            EntityType.KEYFRAME -> {
                if (deleteKeyframes(group as List<KeyframeEntity>) < 0) return false
                upsertKeyframes(group as List<KeyframeEntity>)
            }
            EntityType.PARTICLE_PROPERTY ->
                if (updateParticleProperties(group as List<ParticlePropertyEntity>) < 0) return false
            EntityType.IMPORT_PROJECT -> TODO()
        }
    }
    return true
}

/**
 * The same delete-then-upsert as the property version, for a caller that already has the key. A
 * null list leaves the key with no keyframes at all.
 */
suspend fun ProjectDao.replaceKeyframesOfKey(key: String, keyframes: ArrayList<KeyframeEntity>?): Boolean {
    if (deleteKeyframesByKey(key) < 0) {
        return false
    }
    if (keyframes != null) {
        upsertKeyframes(keyframes)
    }
    return true
}

suspend fun ProjectDao.replaceLayerEntities(layer: Layer, entities: ArrayList<DatabaseEntity>): Boolean {
    val grouped = entities.groupBy { it.entityType }
    // One key per transform property of the layer.
    val keys = TransformType.entries.map { layer.guid + it.key }
    for (key in keys) {
        deleteKeyframesByKey(key)
    }
    deleteKeyframesByKey(layer.guid + "RemapFrameInfo")

    for ((type, group) in grouped) {
        when (type) {
            EntityType.PROJECT -> TODO()
            EntityType.COMPOSITION -> if (updateCompositions(group as List<CompositionEntity>) < 0) return false
            EntityType.TRACK -> if (updateTracks(group as List<TrackEntity>) < 0) return false
            EntityType.LAYER -> if (updateLayers(group as List<LayerEntity>) < 0) return false
            EntityType.EFFECT -> if (updateEffects(group as List<EffectEntity>) < 0) return false
            EntityType.EFFECT_PROPERTY ->
                if (updateEffectProperties(group as List<EffectPropertyEntity>) < 0) return false
            // The layer's transform and remap keyframes were already removed above, so its
            // keyframes are just upserted here. Keyframes under other keys are upserted over
            // whatever is stored.
            EntityType.KEYFRAME -> upsertKeyframes(group as List<KeyframeEntity>)
            EntityType.PARTICLE_PROPERTY ->
                if (updateParticleProperties(group as List<ParticlePropertyEntity>) < 0) return false
            EntityType.IMPORT_PROJECT -> TODO()
        }
    }
    return true
}

/**
 * Opacity is the only blend property with keyframes here. They are stored under layerId followed
 * by the OPACITY key and are replaced as a whole.
 */
suspend fun ProjectDao.updateBlendAndKeyframes(
    layerId: String,
    blendMode: Int,
    opacity: Float,
    keyframes: ArrayList<KeyframeEntity>?
): Boolean {
    if (updateBlend(layerId, blendMode, opacity) < 0) {
        return false
    }
    if (deleteKeyframesByKey(layerId + BlendType.OPACITY.key) < 0) {
        return false
    }
    if (keyframes != null) {
        upsertKeyframes(keyframes)
    }
    return true
}

suspend fun ProjectDao.updateTransformAndKeyframes(layerId: String, entity: TransformEntity, keyframes: ArrayList<KeyframeEntity>?): Boolean {
    if (updateTransform(layerId, entity) < 0) {
        return false
    }
    // These are the same per-property keys as in replaceLayerEntities, without the remap key.
    // Delete results are not checked before the new keyframes are upserted.
    val keys = TransformType.entries.map { layerId + it.key }
    for (key in keys) {
        deleteKeyframesByKey(key)
    }
    if (keyframes != null) {
        upsertKeyframes(keyframes)
    }
    return true
}

suspend fun ProjectDao.updateLayerAndRemapKeyframes(layer: LayerEntity, keyframes: List<KeyframeEntity>?): Boolean {
    if (updateLayers(listOf(layer)) < 0) {
        return false
    }
    // This suffix matches the remap key that replaceLayerEntities clears through the layer's guid.
    if (deleteKeyframesByKey(layer.layerId + "RemapFrameInfo") < 0) {
        return false
    }
    if (keyframes != null) {
        upsertKeyframes(keyframes)
    }
    return true
}

/** Inserts the entities grouped by type; false if any row id comes back as -1. */
suspend fun ProjectDao.insertEntitiesByType(entities: List<DatabaseEntity>): Boolean {
    val grouped = entities.groupBy { it.entityType }
    for ((type, group) in grouped) {
        val ids: List<Long> = when (type) {
            EntityType.PROJECT -> TODO()
            EntityType.COMPOSITION -> insertCompositions(group as List<CompositionEntity>)
            EntityType.TRACK -> insertTracks(group as List<TrackEntity>)
            EntityType.LAYER -> insertLayers(group as List<LayerEntity>)
            EntityType.EFFECT -> insertEffects(group as List<EffectEntity>)
            EntityType.EFFECT_PROPERTY -> insertEffectProperties(group as List<EffectPropertyEntity>)
            EntityType.KEYFRAME -> insertKeyframes(group as List<KeyframeEntity>)
            EntityType.PARTICLE_PROPERTY -> insertParticleProperties(group as List<ParticlePropertyEntity>)
            EntityType.IMPORT_PROJECT -> TODO()
        }
        // The check fails the call if even one row id in the group is -1, for example [5, -1, 7].
        if (ids.count { it == -1L } > 0) {
            return false
        }
    }
    return true
}

/**
 * The order is fixed: composition, its layer, new tracks, updated layers, updated tracks, and
 * finally the mixed entries. The first failing step ends the call and leaves the later steps
 * unrun.
 */
suspend fun ProjectDao.insertCompositionAndSaveEntities(
    composition: CompositionEntity,
    layer: LayerEntity,
    newTracks: ArrayList<TrackEntity>,
    layers: ArrayList<LayerEntity>,
    entries: ArrayList<DatabaseEntity>,
    tracks: ArrayList<TrackEntity>
): Boolean {
    if (insertComposition(composition) == -1L) {
        return false
    }
    if (insertLayer(layer) == -1L) {
        return false
    }
    // New tracks fail on any id at or below -1, not only on -1.
    if (insertTracks(newTracks).count { it <= -1L } > 0) {
        return false
    }
    if (updateLayers(layers) < 0) {
        return false
    }
    if (updateTracks(tracks) < 0) {
        return false
    }
    // updateEntries returns -1 on a failing group and a row count otherwise, so any count of zero
    // or more is success.
    return updateEntries(entries) >= 0
}

suspend fun ProjectDao.insertProjectWithEntities(project: ProjectEntity, entities: List<DatabaseEntity>): Boolean {
    // The project row is inserted before its children. If it fails, none of the entities are
    // written.
    if (insertProject(project) == -1L) {
        return false
    }
    val grouped = entities.groupBy { it.entityType }
    for ((type, group) in grouped) {
        val ids: List<Long> = when (type) {
            EntityType.PROJECT -> TODO()
            EntityType.COMPOSITION -> insertCompositions(group as List<CompositionEntity>)
            EntityType.TRACK -> insertTracks(group as List<TrackEntity>)
            EntityType.LAYER -> insertLayers(group as List<LayerEntity>)
            EntityType.EFFECT -> insertEffects(group as List<EffectEntity>)
            EntityType.EFFECT_PROPERTY -> insertEffectProperties(group as List<EffectPropertyEntity>)
            EntityType.KEYFRAME -> insertKeyframes(group as List<KeyframeEntity>)
            EntityType.PARTICLE_PROPERTY -> insertParticleProperties(group as List<ParticlePropertyEntity>)
            EntityType.IMPORT_PROJECT -> TODO()
        }
        if (ids.count { it == -1L } > 0) {
            return false
        }
    }
    return true
}

suspend fun ProjectDao.insertProjectAndComposition(project: ProjectEntity, composition: CompositionEntity): Boolean {
    if (insertProject(project) == -1L) {
        return false
    }
    return insertComposition(composition) != -1L
}

/** Deletes the project and then everything stored under its id. */
suspend fun ProjectDao.deleteProjectWithContents(projectId: String): Boolean {
    // Only a result of exactly -1 stops the call. After that the seven child tables are cleared by
    // project id, and their results do not change the returned true.
    if (deleteProject(projectId) == -1) {
        return false
    }
    deleteCompositionsOfProject(projectId)
    deleteTracksOfProject(projectId)
    deleteLayersOfProject(projectId)
    deleteEffectsOfProject(projectId)
    deleteEffectPropertiesOfProject(projectId)
    deleteKeyframesOfProject(projectId)
    deleteParticlePropertiesOfProject(projectId)
    return true
}

suspend fun ProjectDao.deleteCompositionAndSaveEntities(
    compositionId: String,
    tracks: ArrayList<TrackEntity>,
    layers: ArrayList<LayerEntity>,
    newTracks: ArrayList<TrackEntity>,
    updatedEntries: ArrayList<DatabaseEntity>,
    appliedEntries: ArrayList<DatabaseEntity>
): Boolean {
    // Each step here stops the chain when it returns exactly -1. New tracks fail on any id at or
    // below -1.
    if (deleteComposition(compositionId) == -1) {
        return false
    }
    if (insertTracks(newTracks).count { it <= -1L } > 0) {
        return false
    }
    if (updateTracks(tracks) == -1) {
        return false
    }
    if (updateLayers(layers) == -1) {
        return false
    }
    if (updateEntries(updatedEntries) == -1) {
        return false
    }
    // Inserted entries are written last, after the composition is gone and the tracks, layers and
    // updated entries are saved.
    return applyEntries(appliedEntries) >= 0
}

/** Updates the entities grouped by type; the rows changed, or -1 as soon as one group fails. */
suspend fun ProjectDao.updateEntries(entities: List<DatabaseEntity>): Int {
    // The count is the sum of each group's result. For example, two layers updated (2) plus three
    // keyframes (3) gives 5.
    var count = 0
    for ((type, group) in entities.groupBy { it.entityType }) {
        val result = when (type) {
            EntityType.COMPOSITION -> updateCompositions(group)
            EntityType.TRACK -> updateTracks(group)
            EntityType.LAYER -> updateLayers(group)
            EntityType.EFFECT -> updateEffects(group)
            EntityType.EFFECT_PROPERTY -> updateEffectProperties(group)
            // Keyframes contribute their group size, since the upsert gives no count here.
            EntityType.KEYFRAME -> { upsertKeyframes(group); group.size }
            EntityType.PARTICLE_PROPERTY -> updateParticleProperties(group)
            // Project and imported-project entities are skipped and add nothing to the count.
            EntityType.PROJECT, EntityType.IMPORT_PROJECT -> 0
        }
        if (result < 0) return -1
        count += result
    }
    return count
}

/** Inserts the entities grouped by type; the rows written, or -1 if any row id comes back as -1. */
suspend fun ProjectDao.applyEntries(entities: List<DatabaseEntity>): Int {
    // The count is the total number of ids returned. For example, two tracks and one effect give
    // 3.
    var count = 0
    for ((type, group) in entities.groupBy { it.entityType }) {
        val ids: List<Long> = when (type) {
            EntityType.COMPOSITION -> insertCompositions(group)
            EntityType.TRACK -> insertTracks(group)
            EntityType.LAYER -> insertLayers(group)
            EntityType.EFFECT -> insertEffects(group)
            EntityType.EFFECT_PROPERTY -> insertEffectProperties(group)
            EntityType.KEYFRAME -> insertKeyframes(group)
            EntityType.PARTICLE_PROPERTY -> insertParticleProperties(group)
            EntityType.PROJECT, EntityType.IMPORT_PROJECT -> emptyList()
        }
        // A single -1 id in any group makes the whole call return -1. Groups written before it
        // stay counted nowhere.
        if (ids.any { it == -1L }) return -1
        count += ids.size
    }
    return count
}
