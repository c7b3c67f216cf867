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
import app.data.entity.LayerEntity
import app.data.entity.ProjectEntity
import app.data.entity.ProjectEntity as ProjectLocalEntity
import app.data.entity.TemplateProjectEntity

import us.renbenix.cyvevia.database.model.TransformEntity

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
    fun observeProjectList(): Flow<List<ProjectLocalEntity>>

    /**
     * Observes a single project by the ID.
     *
     * @return the project.
     */
    fun observeProject(projectId: String): Flow<ProjectLocalEntity?>

    /**
     * @return the projects by project id.
     */
    fun getProject(projectId: String): ProjectLocalEntity?

    fun getProjectEntity(projectId: String): ProjectEntity?

    fun observeProjectEntities(): Flow<List<ProjectEntity>>

    /**
     * Both the ids and the result are untyped lists, so callers cast each element themselves.
     */
    fun getProjectItems(projectId: String, ids: ArrayList<*>): ArrayList<*>

    /**
     * @return the composition by project id.
     */
    fun getProjectComposition(projectId: String): TemplateProjectEntity?

    fun countProjectsByName(name: String): Long

    /**
     * This blocks, like getProject and updateProject. Room rejects it on the main thread unless
     * the builder allows main-thread queries.
     */
    fun insertProject(entity: ProjectLocalEntity): Long

    suspend fun insertProjectComposition(composition: TemplateProjectEntity): Long

    suspend fun updateComposition(composition: TemplateProjectEntity)

    suspend fun deleteComposition(composition: TemplateProjectEntity)

    /**
     * The lists are ArrayList<*>, so a wrong element type surfaces only at runtime, never at
     * compile time.
     */
    suspend fun insertCompositionWithLayers(
        composition: CompositionEntity,
        layer: LayerEntity,
        tracks: ArrayList<*>,
        keyframes: ArrayList<*>,
        effects: ArrayList<*>,
        properties: ArrayList<*>
    )

    suspend fun insertProjectWithLayers(
        project: ProjectEntity,
        layers: List<LayerEntity>
    )

    suspend fun insertLayerWithTracks(layer: LayerEntity, tracks: ArrayList<*>)

    /**
     * This takes the timeline Layer2, not a LayerEntity, unlike the other layer writers.
     */
    suspend fun saveLayer(layer: Layer2, tracks: ArrayList<*>)

    suspend fun insertEffectPropertyWithKeyframes(property: EffectPropertyEntity, keyframes: ArrayList<*>)

    suspend fun insertComposition(composition: CompositionEntity)

    suspend fun insertLayer(layer: LayerEntity)

    suspend fun insertProjectEntity(project: ProjectEntity)

    suspend fun updateProjectEntity(project: ProjectEntity)

    /**
     * Update a project in the table.
     *
     * @param entity the project to be updated.
     */
    fun updateProject(entity: ProjectLocalEntity): Int

    /**
     * Delete an project from the table by project ID.
     *
     * @param projectId the project to be deleted.
     */
    suspend fun deleteProjectById(projectId: String)

    /**
     * An empty list matches no rows and deletes nothing.
     */
    suspend fun deleteProjectsByIds(projectIds: List<String>)


    /**
     * Each of these takes projectId as the row key. An unknown id updates nothing.
     */
    suspend fun updateProjectVisibility(projectId: String, visible: Boolean)

    suspend fun updateProjectPinned(projectId: String, pinned: Boolean)

    suspend fun updateMusicEnabled(projectId: String, enabled: Boolean)

    suspend fun updateProjectName(projectId: String, name: String)

    suspend fun updateProjectCover(projectId: String, cover: String)

    suspend fun updateProjectStatus(projectId: String, status: Int)

    suspend fun updateProjectType(projectId: String, type: Int)

    suspend fun updateProjectProgress(projectId: String, progress: Float)

    suspend fun updateProjectTime(projectId: String, updateTime: Long)

    /**
     * frameCount and frameRate are always written as a pair. The WithItems variant also takes
     * items.
     */
    suspend fun updateFrameInfo(projectId: String, frameCount: Int, frameRate: Float)

    suspend fun updateFrameInfoWithItems(projectId: String, frameCount: Int, frameRate: Float, items: ArrayList<*>)

    suspend fun updateFrameLabel(projectId: String, frameLabel: FrameLabelInfo)

    suspend fun updateProjectOwner(projectId: String, owner: ProjectOwner)

    suspend fun updateTransform(projectId: String, transform: TransformEntity)

    suspend fun updateTransformWithKeyframes(projectId: String, transform: TransformEntity, keyframes: ArrayList<*>)

    suspend fun replaceProjectLayers(projectId: String, layers: ArrayList<*>)

    suspend fun replaceProjectContent(
        projectId: String,
        compositions: ArrayList<*>,
        layers: ArrayList<*>,
        tracks: ArrayList<*>,
        keyframes: ArrayList<*>,
        effects: ArrayList<*>
    )

    suspend fun insertProjects(projects: ArrayList<*>)

    suspend fun loadLayers(layerIds: List<String>): List<LayerEntity>

    /**
     * Returns the number of rows removed, which is 0 when no id matched.
     */
    suspend fun deleteTracksByIds(ids: List<String>): Int

    suspend fun deleteKeyframes(keyIds: List<String>)

    suspend fun deleteEffectPropertiesByIds(propertyEntities: List<String>)

    suspend fun updateTransforms(entity: List<TransformEntity>)

    /**
     * This is the suspend counterpart of getProjectComposition. Both return null when the project
     * has no composition row.
     */
    suspend fun loadProjectWithComposition(projectId: String): TemplateProjectEntity?

    suspend fun deleteCompositionsByProjectId(projectId: String)

    /**
     * Each of these clears one table for a project. Clearing all of a project's content needs
     * every one of them, compositions included.
     */
    suspend fun deleteLayersByProjectId(projectId: String)

    suspend fun deleteTracksByProjectId(projectId: String)

    suspend fun deleteKeyframesByProjectId(projectId: String)

    suspend fun deleteEffectsByProjectId(projectId: String)

    suspend fun deleteEffectPropertiesByProjectId(projectId: String)

    suspend fun deleteParticlePropertiesByProjectId(projectId: String)

    suspend fun deleteLayerById(layerId: String)

    suspend fun deleteTrackById(trackId: String)

    suspend fun deleteEffectById(effectId: String)

    suspend fun deleteKeyframeById(keyframeId: String)

    suspend fun insertProjectWithPartialData(project: List<*>)

    suspend fun insertProjectWithCompositionAndLayers(
        project: List<*>
    )

    suspend fun insertProjectWithComposition(project: ProjectEntity, composition: CompositionEntity)

    suspend fun insertCompositions(compositions: List<*>)

    suspend fun insertLayers(layers: List<*>)

    suspend fun insertTracks(tracks: List<*>)

    suspend fun insertKeyframes(keyframes: List<*>)

    suspend fun insertEffects(effects: List<*>)

    suspend fun insertEffectProperties(properties: List<*>)

    suspend fun insertParticleProperties(properties: List<*>)

    suspend fun updateLayers(layers: List<*>)

    suspend fun updateTracks(tracks: List<*>)

    suspend fun updateKeyframes(keyframes: List<*>)

    suspend fun updateEffects(effects: List<*>)

    suspend fun updateEffectProperties(properties: List<*>)

    suspend fun updateParticleProperties(properties: List<*>)

    /**
     * These ids are untyped, unlike deleteTracksByIds and deleteKeyframes, which take
     * List<String>.
     */
    suspend fun deleteLayersByIds(layerIds: List<*>)

    suspend fun deleteEffectsByIds(effectIds: List<*>)

    suspend fun deleteParticlePropertiesByIds(propertyIds: List<*>)

    suspend fun deleteCompositionsByIds(compositionIds: List<*>)
}
