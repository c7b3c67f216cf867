/*
 * Builds and binds UPDATE OR ABORT statements for five project tables through one Room update
 * adapter, choosing the table by kind: 0 for projects, 1 for project_tracks, 2 for project_layers,
 * 3 for project_effect_properties, and any other value for project_particle_properties. Each SET
 * clause writes every column, keys included, and the trailing WHERE placeholders are bound again
 * from the same entity. The row is therefore found by its current key, and that key is written
 * back unchanged. Enum-like and structured fields pass through converters from the ProjectDaoImpl
 * given here.
 */
package app.database.adapter

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.EffectPropertyEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.ProjectEntity
import app.data.entity.TrackEntity
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl

/**
 * converters supplies converter fields and is passed to ProjectDaoImpl's string helpers. The
 * entity must match kind, or the cast in bind throws ClassCastException.
 */
class MultiEntityUpdateAdapter(
    private val converters: ProjectDaoImpl,
    database: CyveviaDatabase_Impl,
    private val kind: Int,
) : EntityDeletionOrUpdateAdapter<Any>(database) {

    /**
     * Placeholder numbers follow the column order of the query that createQuery returns for the
     * same kind. Adding a column means renumbering every later index, including the WHERE ones.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val e = entity as ProjectEntity
                // projectId fills both SET placeholder 1 and WHERE placeholder 25, so for
                // projectId "p1" the statement rewrites row p1 and keeps its key p1.
                if (e.projectId == null) statement.bindNull(1) else statement.bindString(1, e.projectId)
                if (e.projectName == null) statement.bindNull(2) else statement.bindString(2, e.projectName)
                statement.bindLong(3, e.projectVersion.toLong())
                statement.bindLong(4, e.createTime)
                statement.bindLong(5, e.lastVisitTime)
                if (e.exportResolution == null) statement.bindNull(6) else statement.bindString(6, e.exportResolution)
                if (e.aspectRatio == null) statement.bindNull(7) else statement.bindString(7, e.aspectRatio)
                statement.bindLong(8, e.width.toLong())
                statement.bindLong(9, e.height.toLong())
                if (e.frameRate == null) statement.bindNull(10) else statement.bindString(10, e.frameRate)
                if (e.coverUrl == null) statement.bindNull(11) else statement.bindString(11, e.coverUrl)
                statement.bindLong(12, e.frameCount.toLong())
                // frameLabels and projectOwner are turned into JSON only when present; a null
                // field stores NULL without calling its converter.
                val frameLabelsJson = e.frameLabels?.let { converters.frameLabelConverter.frameLabelToJson(it) }
                if (frameLabelsJson == null) statement.bindNull(13) else statement.bindString(13, frameLabelsJson)
                statement.bindLong(14, if (e.isShowGrid) 1L else 0L)
                // previewLevel is widened to double for the REAL binding.
                statement.bindDouble(15, e.previewLevel.toDouble())
                statement.bindLong(16, e.emptyObjectNameSerial.toLong())
                statement.bindLong(17, e.compositionNameSerial.toLong())
                statement.bindLong(18, e.cameraNameSerial.toLong())
                statement.bindLong(19, if (e.isEnabledRewardVideo) 1L else 0L)
                if (e.triedFeatureKey == null) statement.bindNull(20) else statement.bindString(20, e.triedFeatureKey)
                statement.bindLong(21, if (e.isImportProject) 1L else 0L)
                if (e.originType == null) statement.bindNull(22) else statement.bindString(22, e.originType)
                if (e.sourceProject == null) statement.bindNull(23) else statement.bindString(23, e.sourceProject)
                val ownerJson = e.projectOwner?.let { converters.ownerConverter.serializeProjectOwner(it) }
                if (ownerJson == null) statement.bindNull(24) else statement.bindString(24, ownerJson)
                // WHERE arg 25
                if (e.projectId == null) statement.bindNull(25) else statement.bindString(25, e.projectId)
            }
            1 -> {
                // Seven placeholders in all: six SET columns, plus trackId again for WHERE
                // track_id.
                val e = entity as TrackEntity
                if (e.trackId == null) statement.bindNull(1) else statement.bindString(1, e.trackId)
                if (e.compositionId == null) statement.bindNull(2) else statement.bindString(2, e.compositionId)
                statement.bindLong(3, e.trackIndex.toLong())
                // trackType is stored as the string that ProjectDaoImpl.trackTypeToString returns,
                // and a null trackType stays NULL.
                val typeStr = e.trackType?.let { ProjectDaoImpl.trackTypeToString(converters, it) }
                if (typeStr == null) statement.bindNull(4) else statement.bindString(4, typeStr)
                statement.bindLong(5, if (e.enabled) 1L else 0L)
                if (e.projectId == null) statement.bindNull(6) else statement.bindString(6, e.projectId)
                if (e.trackId == null) statement.bindNull(7) else statement.bindString(7, e.trackId)
            }
            2 -> {
                val e = entity as LayerEntity
                if (e.layerId == null) statement.bindNull(1) else statement.bindString(1, e.layerId)
                if (e.trackId == null) statement.bindNull(2) else statement.bindString(2, e.trackId)
                val typeStr = e.type?.let { ProjectDaoImpl.layerTypeToString(converters, it) }
                if (typeStr == null) statement.bindNull(3) else statement.bindString(3, typeStr)
                statement.bindLong(4, e.startFrame.toLong())
                statement.bindLong(5, e.frameCount.toLong())
                if (e.name == null) statement.bindNull(6) else statement.bindString(6, e.name)
                if (e.parentId == null) statement.bindNull(7) else statement.bindString(7, e.parentId)
                statement.bindLong(8, if (e.enable) 1L else 0L)
                // transform is asserted non-null, so a layer without one throws
                // NullPointerException before the update runs. content, by contrast, may be stored
                // as NULL.
                statement.bindString(9, converters.transformConverter.transformToJson(e.transform!!))
                statement.bindLong(10, e.blendMode.toLong())
                statement.bindDouble(11, e.opacity.toDouble())
                statement.bindLong(12, e.blurValue.toLong())
                val contentJson = e.content?.let { converters.contentConverter.serializeContent(it) }
                if (contentJson == null) statement.bindNull(13) else statement.bindString(13, contentJson)
                statement.bindLong(14, if (e.enablePrerender) 1L else 0L)
                if (e.projectId == null) statement.bindNull(15) else statement.bindString(15, e.projectId)
                statement.bindLong(16, if (e.enable3D) 1L else 0L)
                // WHERE arg 17
                if (e.layerId == null) statement.bindNull(17) else statement.bindString(17, e.layerId)
            }
            3 -> {
                // The WHERE key is the triple effect_id, package_effect_id and key, bound at 19 to
                // 21 in that order. This differs from the SET order of package_effect_id, key and
                // effect_id at 1 to 3.
                val e = entity as EffectPropertyEntity
                if (e.packageEffectId == null) statement.bindNull(1) else statement.bindString(1, e.packageEffectId)
                if (e.key == null) statement.bindNull(2) else statement.bindString(2, e.key)
                if (e.effectId == null) statement.bindNull(3) else statement.bindString(3, e.effectId)
                if (e.name == null) statement.bindNull(4) else statement.bindString(4, e.name)
                if (e.value == null) statement.bindNull(5) else statement.bindString(5, e.value)
                val valueTypeStr = e.valueType?.let { ProjectDaoImpl.propertyValueTypeToString(converters, it) }
                if (valueTypeStr == null) statement.bindNull(6) else statement.bindString(6, valueTypeStr)
                statement.bindLong(7, if (e.curveEnable) 1L else 0L)
                val uiTypeStr = e.uiType?.let { ProjectDaoImpl.uiTypeToString(converters, it) }
                if (uiTypeStr == null) statement.bindNull(8) else statement.bindString(8, uiTypeStr)
                // A null uiItems stores an empty string rather than NULL; a present map is written
                // as JSON by the Moshi Map adapter from valueConverter.
                val uiItemsJson = e.uiItems?.let {
                    converters.valueConverter.moshi.adapter(Map::class.java).toJson(it)
                } ?: ""
                statement.bindString(9, uiItemsJson)
                statement.bindLong(10, e.uiIndex.toLong())
                if (e.uiMaxValue == null) statement.bindNull(11) else statement.bindString(11, e.uiMaxValue)
                if (e.uiMinValue == null) statement.bindNull(12) else statement.bindString(12, e.uiMinValue)
                if (e.uiValueStep == null) statement.bindNull(13) else statement.bindString(13, e.uiValueStep)
                if (e.uiDefaultValue == null) statement.bindNull(14) else statement.bindString(14, e.uiDefaultValue)
                // shaderMax and shaderMin fill the shader_max_value and shader_min_value columns.
                if (e.shaderMax == null) statement.bindNull(15) else statement.bindString(15, e.shaderMax)
                if (e.shaderMin == null) statement.bindNull(16) else statement.bindString(16, e.shaderMin)
                if (e.projectId == null) statement.bindNull(17) else statement.bindString(17, e.projectId)
                if (e.uiMarkLine == null) statement.bindNull(18) else statement.bindString(18, e.uiMarkLine)
                // WHERE args 19, 20, 21
                if (e.effectId == null) statement.bindNull(19) else statement.bindString(19, e.effectId)
                if (e.packageEffectId == null) statement.bindNull(20) else statement.bindString(20, e.packageEffectId)
                if (e.key == null) statement.bindNull(21) else statement.bindString(21, e.key)
            }
            else -> {
                // Particle properties are keyed by particle_id and key, giving six SET
                // placeholders and two WHERE placeholders.
                val e = entity as ParticlePropertyEntity
                if (e.key == null) statement.bindNull(1) else statement.bindString(1, e.key)
                if (e.particleId == null) statement.bindNull(2) else statement.bindString(2, e.particleId)
                if (e.name == null) statement.bindNull(3) else statement.bindString(3, e.name)
                if (e.value == null) statement.bindNull(4) else statement.bindString(4, e.value)
                val valueTypeStr = e.valueType?.let { ProjectDaoImpl.propertyValueTypeToString(converters, it) }
                if (valueTypeStr == null) statement.bindNull(5) else statement.bindString(5, valueTypeStr)
                if (e.projectId == null) statement.bindNull(6) else statement.bindString(6, e.projectId)
                // WHERE args 7, 8
                if (e.particleId == null) statement.bindNull(7) else statement.bindString(7, e.particleId)
                if (e.key == null) statement.bindNull(8) else statement.bindString(8, e.key)
            }
        }
    }

    /**
     * These column lists fix the bind indexes used above. The placeholder counts per kind are 25,
     * 7, 17, 21 and 8, and each count must match the highest index bound for that kind.
     */
    override fun createQuery(): String {
        return when (kind) {
            0 -> "UPDATE OR ABORT `projects` SET `project_id` = ?,`project_name` = ?,`project_version` = ?,`create_time` = ?,`last_visit_time` = ?,`export_resolution` = ?,`aspect_ratio` = ?,`width` = ?,`height` = ?,`frame_rate` = ?,`cover_url` = ?,`frame_count` = ?,`frame_labels` = ?,`show_grid` = ?,`preview_level` = ?,`empty_object_name_serial` = ?,`composition_name_serial` = ?,`camera_name_serial` = ?,`is_enabled_reward_video` = ?,`tried_feature_key` = ?,`is_import_project` = ?,`origin_type` = ?,`source_project` = ?,`project_owner_info` = ? WHERE `project_id` = ?"
            // Every name is backtick-quoted, which lets a column called index appear without
            // clashing with the SQL keyword.
            1 -> "UPDATE OR ABORT `project_tracks` SET `track_id` = ?,`composition_id` = ?,`index` = ?,`type` = ?,`enable` = ?,`project_id` = ? WHERE `track_id` = ?"
            2 -> "UPDATE OR ABORT `project_layers` SET `layer_id` = ?,`track_id` = ?,`type` = ?,`start_frame` = ?,`frame_count` = ?,`name` = ?,`parent_id` = ?,`enable` = ?,`transform` = ?,`blend_mode` = ?,`opacity` = ?,`blur_value` = ?,`content` = ?,`enable_prerender` = ?,`project_id` = ?,`enable_3d` = ? WHERE `layer_id` = ?"
            3 -> "UPDATE OR ABORT `project_effect_properties` SET `package_effect_id` = ?,`key` = ?,`effect_id` = ?,`name` = ?,`value` = ?,`value_type` = ?,`curve_enable` = ?,`ui_type` = ?,`ui_items` = ?,`ui_index` = ?,`ui_max_value` = ?,`ui_min_value` = ?,`ui_value_step` = ?,`ui_default_value` = ?,`shader_max_value` = ?,`shader_min_value` = ?,`project_id` = ?,`ui_mark_line` = ? WHERE `effect_id` = ? AND `package_effect_id` = ? AND `key` = ?"
            else -> "UPDATE OR ABORT `project_particle_properties` SET `key` = ?,`particle_id` = ?,`name` = ?,`value` = ?,`value_type` = ?,`project_id` = ? WHERE `particle_id` = ? AND `key` = ?"
        }
    }
}
