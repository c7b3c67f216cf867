/*
 * Room DAO for project data: project and unlock rows, template compositions, and the content tree
 * of compositions, tracks, layers, effects, effect and particle properties and key frames. Its
 * abstract methods are single queries or bulk inserts, updates and deletes; most suspend, and Flow
 * methods observe rows. The default methods bundle several writes into one call, cast their
 * star-projected lists to entity types, and return the Boolean of a write helper.
 * saveProjectContent alone has its own body: it clears each content table of a project, then
 * inserts the new rows.
 */
package us.renbenix.cyvevia.database.dao

import androidx.room.Dao
import androidx.room.TypeConverters

import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.ProjectOwner

import app.datasource.fieldmap.OpsMaterialConverter
import app.editor.layerinfo.ContentConverter

import kotlinx.coroutines.flow.Flow

import app.timeline2.Layer2

import app.data.entity.CompositionEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.TrackEntity
import us.renbenix.cyvevia.database.DatabaseEntity
import app.data.entity.ProjectEntity
import app.data.entity.ProjectUnlockEntity as ProjectLocalEntity
import app.data.entity.TemplateProjectEntity

import us.renbenix.cyvevia.database.model.TransformEntity

/**
 * In this file ProjectLocalEntity aliases ProjectUnlockEntity, whereas in CyveviaDatabase.kt the
 * same alias names ProjectEntity, so check each file's imports before following a type.
 */
@Dao
@TypeConverters(
    OpsMaterialConverter::class,
    ContentConverter::class
)
/**
 * These repeat the converters registered on CyveviaDatabase, so these methods convert the same
 * column types either way.
 */
interface ProjectDao {
    /**
     * Observes list of projects.
     *
     * @return all projects.
     */
    fun observeProjectList(): Flow<List<ProjectEntity>>

    /**
     * Observes the unlock row of a single project by the ID.
     *
     * @return the row.
     */
    fun observeProject(projectId: String): Flow<ProjectLocalEntity?>

    /**
     * @return the unlock row by project id.
     */
    fun getProject(projectId: String): ProjectLocalEntity?

    fun getProjectEntity(projectId: String): ProjectEntity?

    fun observeProjects(): Flow<List<TemplateProjectEntity>>

    fun getLayerIds(projectId: String, layerIds: ArrayList<String>): ArrayList<LayerEntity>

    /**
     * @return the composition by project id.
     */
    fun getProjectComposition(projectId: String): TemplateProjectEntity?

    fun getTemplateUpdateTime(projectId: String): Long

    /**
     * This is an overload of the suspend insertProject further down. This blocking one writes an
     * unlock row, the other writes a ProjectEntity, and Kotlin picks between them by argument
     * type.
     */
    fun insertProject(entity: ProjectLocalEntity): Long

    /**
     * Update a project in the table.
     *
     * @param entity the project to be updated.
     */
    fun updateProject(entity: ProjectLocalEntity): Int

    suspend fun insertProjectComposition(composition: TemplateProjectEntity): Long

    suspend fun upsertProjectComposition(composition: TemplateProjectEntity): Long

    suspend fun updateComposition(composition: TemplateProjectEntity)

    /**
     * This has the same name as the blocking insertProject above, but it suspends and takes the
     * ProjectEntity type that saveProjectWithComposition and saveProjectWithItems also take.
     */
    suspend fun insertProject(project: ProjectEntity): Long

    suspend fun updateProjectEntity(project: ProjectEntity)

    suspend fun insertComposition(composition: CompositionEntity): Long

    suspend fun insertLayer(layer: LayerEntity): Long

    /**
     * Each of these takes the row key. An unknown id updates nothing.
     */
    suspend fun updateShowGrid(projectId: String, show: Boolean): Int

    /**
     * From here on the single-column updates return Unit, unlike updateShowGrid, so a caller
     * cannot learn whether the id matched; updateTransform and updateBlend return a count again.
     */
    suspend fun updateRewardVideoEnabled(projectId: String, enabled: Boolean)

    suspend fun updateLayerPrerender(layerId: String, enable: Boolean)

    suspend fun updateTemplateUser(projectId: String, userId: String)

    suspend fun updateProjectCover(projectId: String, cover: String)

    suspend fun updateEmptyObjectNameSerial(projectId: String, serial: Int)

    suspend fun updateCameraNameSerial(projectId: String, serial: Int)

    suspend fun updateScaleLevel(projectId: String, level: Float)

    suspend fun updateProjectTime(projectId: String, updateTime: Long)

    /**
     * FrameLabelInfo here and ProjectOwner below are domain objects, not column primitives, so
     * writing them depends on the type converters registered on this interface.
     */
    suspend fun updateFrameLabel(projectId: String, frameLabel: FrameLabelInfo)

    suspend fun updateProjectOwner(projectId: String, owner: ProjectOwner)

    suspend fun updateTransform(layerId: String, transform: TransformEntity): Int

    /**
     * This writes blend mode and opacity together for one layer; updateBlendWithKeyframes adds key
     * frames to the same change.
     */
    suspend fun updateBlend(layerId: String, blendMode: Int, opacity: Float): Int

    /**
     * Every row of the project [projectId] (compositions, tracks, layers, effects, their properties
     * and key frames), grouped by type, read in one transaction (ProjectLoader).
     */
    suspend fun loadProjectEntities(projectId: String?): Map<us.renbenix.cyvevia.database.EntityType, List<DatabaseEntity>>

    /**
     * Each returns the number of rows removed, which is 0 when no id matched.
     */
    suspend fun deleteProject(projectId: String): Int

    suspend fun deleteTemplateProject(projectId: String): Int

    suspend fun deleteComposition(compositionId: String): Int

    /**
     * There is one delete per content table, each keyed by project id; saveProjectContent calls
     * exactly these seven before it inserts.
     */
    suspend fun deleteCompositionsOfProject(projectId: String): Int

    suspend fun deleteTracksOfProject(projectId: String): Int

    suspend fun deleteLayersOfProject(projectId: String): Int

    suspend fun deleteEffectsOfProject(projectId: String): Int

    suspend fun deleteEffectPropertiesOfProject(projectId: String): Int

    suspend fun deleteParticlePropertiesOfProject(projectId: String): Int

    suspend fun deleteKeyframesOfProject(projectId: String): Int

    /**
     * This removes key frames by parentId rather than by project, so only the key frames under
     * that one parent go.
     */
    suspend fun deleteKeyframesByKey(parentId: String): Int

    /**
     * The lists are List<*>, so a wrong element type surfaces only at runtime, never at compile
     * time.
     */
    suspend fun insertCompositions(compositions: List<*>): List<Long>

    suspend fun insertLayers(layers: List<*>): List<Long>

    suspend fun insertTracks(tracks: List<*>): List<Long>

    suspend fun insertKeyframes(keyframes: List<*>): List<Long>

    suspend fun upsertKeyframes(keyframes: List<*>)

    suspend fun insertEffects(effects: List<*>): List<Long>

    suspend fun insertEffectProperties(properties: List<*>): List<Long>

    suspend fun insertParticleProperties(properties: List<*>): List<Long>

    /**
     * Bulk updates and the entity deletes below return one Int count, unlike the List<Long> of the
     * inserts.
     */
    suspend fun updateCompositions(compositions: List<*>): Int

    suspend fun updateLayers(layers: List<*>): Int

    suspend fun updateTracks(tracks: List<*>): Int

    suspend fun updateEffects(effects: List<*>): Int

    suspend fun updateEffectProperties(properties: List<*>): Int

    suspend fun updateParticleProperties(properties: List<*>): Int

    suspend fun deleteCompositions(compositions: List<*>): Int

    suspend fun deleteLayers(layers: List<*>): Int

    suspend fun deleteTracks(tracks: List<*>): Int

    suspend fun deleteKeyframes(keyframes: List<*>): Int

    suspend fun deleteEffects(effects: List<*>): Int

    suspend fun deleteEffectProperties(properties: List<*>): Int

    suspend fun deleteParticleProperties(properties: List<*>): Int

    /**
     * These take ids, unlike the entity deletes above.
     */
    suspend fun deleteTracksByIds(ids: List<*>): Int

    suspend fun deleteLayersByIds(layerIds: List<*>): Int

    /**
     * The writes below run several statements in one transaction (ProjectDaoImpl wraps each in
     * withTransaction); their bodies are the ProjectDao extensions of ProjectDaoWrites.kt.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveProjectWithComposition(project: ProjectEntity, composition: CompositionEntity): Boolean =
        insertProjectAndComposition(project, composition)

    /**
     * This casts items to List<KeyframeEntity> and hands them, with the layer, to
     * updateLayerAndRemapKeyframes. Because of erasure the cast checks only that items is a List
     * and none of its elements, and the Boolean is whatever the helper returns.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveLayerWithItems(layer: LayerEntity, items: ArrayList<*>): Boolean =
        updateLayerAndRemapKeyframes(layer, items as List<KeyframeEntity>)

    /**
     * The items are cast to List<DatabaseEntity>, so they may mix any kinds of DatabaseEntity
     * before they reach insertProjectWithEntities.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveProjectWithItems(project: ProjectEntity, items: List<*>): Boolean =
        insertProjectWithEntities(project, items as List<DatabaseEntity>)

    @Suppress("UNCHECKED_CAST")
    suspend fun updateEffectPropertyWithKeyframes(property: EffectPropertyEntity, keyframes: ArrayList<*>): Boolean =
        updateEffectPropertyAndKeyframes(property, keyframes as ArrayList<KeyframeEntity>)

    @Suppress("UNCHECKED_CAST")
    suspend fun replaceKeyframes(key: String, keyframes: ArrayList<*>): Boolean =
        replaceKeyframesOfKey(key, keyframes as ArrayList<KeyframeEntity>)

    /**
     * This takes a Layer2, not a LayerEntity, and passes it with the cast entity list to
     * replaceLayerEntities.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateLayerEntities(layer: Layer2, entities: ArrayList<*>): Boolean =
        replaceLayerEntities(layer, entities as ArrayList<DatabaseEntity>)

    @Suppress("UNCHECKED_CAST")
    suspend fun updateBlendWithKeyframes(
        layerId: String,
        blendMode: Int,
        opacity: Float,
        keyframes: ArrayList<*>
    ): Boolean = updateBlendAndKeyframes(layerId, blendMode, opacity, keyframes as ArrayList<KeyframeEntity>)

    /**
     * This is the transform counterpart of updateBlendWithKeyframes: the id, the transform and the
     * key frames go to updateTransformAndKeyframes.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateTransformWithItems(id: String, transform: TransformEntity, items: ArrayList<*>): Boolean =
        updateTransformAndKeyframes(id, transform, items as ArrayList<KeyframeEntity>)

    /**
     * deleteEntities, insertProjectAssets and syncProjectAssets take mixed DatabaseEntity lists,
     * each element carrying its own entityType, and pass them to the matching ByType helper.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun deleteEntities(entities: ArrayList<*>): Boolean = deleteEntitiesByType(entities as ArrayList<DatabaseEntity>)

    @Suppress("UNCHECKED_CAST")
    suspend fun insertProjectAssets(entities: List<*>): Boolean = insertEntitiesByType(entities as List<DatabaseEntity>)

    @Suppress("UNCHECKED_CAST")
    suspend fun syncProjectAssets(entities: List<*>): Boolean = updateEntitiesByType(entities as List<DatabaseEntity>)

    /**
     * deleteProjectGraphById and deleteProjectFiles both call deleteProjectWithContents with the
     * same argument, so they behave alike.
     */
    suspend fun deleteProjectGraphById(projectId: String): Boolean = deleteProjectWithContents(projectId)

    /**
     * The editor's save: every content row of the project [projectId] (compositions, tracks,
     * layers, effects, their properties and key frames) gives way to [entities]; the project row
     * stays.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveProjectContent(projectId: String, entities: List<*>): Boolean {
        // These are bound suspend references to the seven per-project deletes, and the list fixes
        // their order: compositions, tracks, layers, effects, effect properties, key frames,
        // particle properties.
        val clears = listOf(
            this::deleteCompositionsOfProject, this::deleteTracksOfProject, this::deleteLayersOfProject,
            this::deleteEffectsOfProject, this::deleteEffectPropertiesOfProject, this::deleteKeyframesOfProject,
            this::deleteParticlePropertiesOfProject
        )
        // forEach is inline, so the suspend references can be called inside it; the row counts
        // they return are dropped.
        clears.forEach { it(projectId) }
        // The insert runs only after every clear, because inserting first would let the
        // project-wide deletes remove the new rows as well.
        return insertEntitiesByType(entities as List<DatabaseEntity>)
    }

    suspend fun deleteProjectFiles(projectId: String): Boolean = deleteProjectWithContents(projectId)

    /**
     * This forwards the composition, the layer and four lists to insertCompositionAndSaveEntities;
     * each list gets an unchecked cast, which checks none of its elements.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertProjectGraph(
        composition: CompositionEntity,
        layer: LayerEntity,
        tracks: ArrayList<*>,
        effects: ArrayList<*>,
        effectProperties: ArrayList<*>,
        extras: ArrayList<*>
    ): Boolean = insertCompositionAndSaveEntities(
        composition, layer, tracks as ArrayList<TrackEntity>, effects as ArrayList<LayerEntity>,
        effectProperties as ArrayList<DatabaseEntity>, extras as ArrayList<TrackEntity>
    )

    /**
     * This forwards projectId and five lists, in the parameter order shown, to
     * deleteCompositionAndSaveEntities, and each list is cast without checking its elements.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun replaceProjectContent(
        projectId: String,
        compositions: ArrayList<*>,
        tracks: ArrayList<*>,
        layers: ArrayList<*>,
        effects: ArrayList<*>,
        effectProperties: ArrayList<*>
    ): Boolean = deleteCompositionAndSaveEntities(
        projectId, compositions as ArrayList<TrackEntity>, tracks as ArrayList<LayerEntity>,
        layers as ArrayList<TrackEntity>, effects as ArrayList<DatabaseEntity>,
        effectProperties as ArrayList<DatabaseEntity>
    )
}
