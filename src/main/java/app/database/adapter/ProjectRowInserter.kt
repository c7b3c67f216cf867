/*
 * Writes project data rows into six tables through one Room insertion adapter, where the
 * constructor's kind value chooses both the INSERT text and the entity type that bind expects.
 * Room prepares the statement from createQuery and then calls bind for each entity, so the
 * kind-to-SQL mapping and the kind-to-cast mapping must stay aligned. Enum-like fields and nested
 * objects become strings through ProjectDaoImpl helpers and its converter fields before binding.
 * Conflicts are handled per table: most kinds replace an existing row, while projects and kind 4
 * tracks keep the existing row.
 */
package app.database.adapter

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.ProjectEntity
import app.data.entity.TrackEntity
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl

/**
 * The entity is typed Any so one class can serve every table, but bind casts it by kind, so
 * passing, for example, a TrackEntity to a kind 0 adapter throws ClassCastException at insert
 * time.
 */
class ProjectRowInserter(
    private val converters: ProjectDaoImpl,
    database: CyveviaDatabase_Impl,
    private val kind: Int
) : EntityInsertionAdapter<Any>(database) {
    /**
     * Each statement has exactly one placeholder per listed column, and bind fills them with
     * 1-based indices in that column order; effect properties list 18 columns, so indices run 1 to
     * 18.
     */
    override fun createQuery(): String = when (kind) {
        // OR REPLACE removes any row that clashes on a unique constraint and inserts the new one,
        // so saving a property again overwrites it instead of failing.
        0 -> "INSERT OR REPLACE INTO `project_effect_properties` (`package_effect_id`,`key`," +
                "`effect_id`,`name`,`value`,`value_type`,`curve_enable`,`ui_type`," +
                "`ui_items`,`ui_index`,`ui_max_value`,`ui_min_value`,`ui_value_step`," +
                "`ui_default_value`,`shader_max_value`,`shader_min_value`,`project_id`," +
                "`ui_mark_line`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        1 -> "INSERT OR REPLACE INTO `project_particle_properties` (`key`,`particle_id`," +
                "`name`,`value`,`value_type`,`project_id`) VALUES (?,?,?,?,?,?)"

        2 -> "INSERT OR REPLACE INTO `project_keyframes` (`parent_id`,`property_key`," +
                "`frame_index`,`type`,`value_type`,`value`,`in_control_x`,`in_control_y`," +
                "`out_control_x`,`out_control_y`,`project_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // OR IGNORE leaves an already stored project row untouched, so fields such as
        // last_visit_time are not updated through this kind.
        3 -> "INSERT OR IGNORE INTO `projects` (`project_id`,`project_name`,`project_version`," +
                "`create_time`,`last_visit_time`,`export_resolution`,`aspect_ratio`,`width`," +
                "`height`,`frame_rate`,`cover_url`,`frame_count`,`frame_labels`,`show_grid`," +
                "`preview_level`,`empty_object_name_serial`,`composition_name_serial`," +
                "`camera_name_serial`,`is_enabled_reward_video`,`tried_feature_key`," +
                "`is_import_project`,`origin_type`,`source_project`,`project_owner_info`)" +
                " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Kinds 4 and 5 write the same track columns and differ only in conflict policy: kind 4
        // keeps an existing track and kind 5 overwrites it; any kind above 5 falls through to
        // layers.
        4 -> "INSERT OR IGNORE INTO `project_tracks` (`track_id`,`composition_id`,`index`," +
                "`type`,`enable`,`project_id`) VALUES (?,?,?,?,?,?)"

        5 -> "INSERT OR REPLACE INTO `project_tracks` (`track_id`,`composition_id`,`index`," +
                "`type`,`enable`,`project_id`) VALUES (?,?,?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `project_layers` (`layer_id`,`track_id`,`type`," +
                "`start_frame`,`frame_count`,`name`,`parent_id`,`enable`,`transform`," +
                "`blend_mode`,`opacity`,`blur_value`,`content`,`enable_prerender`," +
                "`project_id`,`enable_3d`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Nullable strings bind NULL when absent, booleans bind 1 or 0, whole numbers are widened to
     * long, and fractional values to double, so SQLite stores them as INTEGER and REAL.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val item = entity as EffectPropertyEntity
                val packageEffectId = item.packageEffectId
                // Index 1 is package_effect_id because it is the first column named in the kind 0
                // query.
                if (packageEffectId == null) statement.bindNull(1) else statement.bindString(1,
                    packageEffectId
                )
                val key = item.key
                if (key == null) statement.bindNull(2) else statement.bindString(2, key)
                val effectId = item.effectId
                if (effectId == null) statement.bindNull(3) else statement.bindString(3, effectId)
                val name = item.name
                if (name == null) statement.bindNull(4) else statement.bindString(4, name)
                val value = item.value
                if (value == null) statement.bindNull(5) else statement.bindString(5, value)
                val valueType = item.valueType
                // The value type is turned into text by a ProjectDaoImpl helper, and the !! throws
                // NullPointerException if that helper returns null for a non-null type.
                if (valueType == null) statement.bindNull(6) else statement.bindString(6,
                    ProjectDaoImpl.propertyValueTypeToString(converters, valueType)!!
                )
                // curve_enable holds 1 for true and 0 for false.
                statement.bindLong(7, if (item.curveEnable) 1L else 0L)
                val uiType = item.uiType
                if (uiType == null) statement.bindNull(8) else statement.bindString(8,
                    ProjectDaoImpl.uiTypeToString(converters, uiType)!!
                )
                // A non-null map is written as JSON text through a Moshi adapter for the raw Map
                // type, so column 9 is never bound as NULL.
                val uiItems = item.uiItems
                // A missing map is stored as an empty string, not as NULL
                val tmpUIItems = if (uiItems != null) converters.valueConverter.moshi.adapter(Map::class.java).toJson(uiItems) else ""
                statement.bindString(9, tmpUIItems)
                // uiIndex is always bound, widened to long.
                statement.bindLong(10, item.uiIndex.toLong())
                val uiMaxValue = item.uiMaxValue
                if (uiMaxValue == null) statement.bindNull(11) else statement.bindString(11,
                    uiMaxValue
                )
                // The UI bounds, step and default are bound as text exactly as held, with no
                // numeric parsing.
                val uiMinValue1 = item.uiMinValue
                if (uiMinValue1 == null) statement.bindNull(12) else statement.bindString(12,
                    uiMinValue1
                )
                val uiValueStep = item.uiValueStep
                if (uiValueStep == null) statement.bindNull(13) else statement.bindString(13,
                    uiValueStep
                )
                val uiDefaultValue = item.uiDefaultValue
                if (uiDefaultValue == null) statement.bindNull(14) else statement.bindString(14,
                    uiDefaultValue
                )
                // The entity field shaderMax goes to the shader_max_value column, and shaderMin to
                // shader_min_value.
                val shaderMax = item.shaderMax
                if (shaderMax == null) statement.bindNull(15) else statement.bindString(15,
                    shaderMax
                )
                val shaderMin = item.shaderMin
                if (shaderMin == null) statement.bindNull(16) else statement.bindString(16,
                    shaderMin
                )
                // project_id is bound at 17 and ui_mark_line at 18 to follow the query's column
                // order, not the entity's field order.
                val projectId = item.projectId
                if (projectId == null) statement.bindNull(17) else statement.bindString(17,
                    projectId
                )
                val uiMarkLine = item.uiMarkLine
                if (uiMarkLine == null) statement.bindNull(18) else statement.bindString(18,
                    uiMarkLine
                )
                return
            }
            // Particle properties use six columns, key through project_id, bound at indices 1 to
            // 6.
            1 -> {
                val item = entity as ParticlePropertyEntity
                val key = item.key
                if (key == null) statement.bindNull(1) else statement.bindString(1, key)
                val particleId = item.particleId
                if (particleId == null) statement.bindNull(2) else statement.bindString(2,
                    particleId
                )
                val name = item.name
                if (name == null) statement.bindNull(3) else statement.bindString(3, name)
                val value = item.value
                if (value == null) statement.bindNull(4) else statement.bindString(4, value)
                val valueType = item.valueType
                if (valueType == null) statement.bindNull(5) else statement.bindString(5,
                    ProjectDaoImpl.propertyValueTypeToString(converters, valueType)!!
                )
                val projectId = item.projectId
                if (projectId == null) statement.bindNull(6) else statement.bindString(6,
                    projectId
                )
                return
            }
            // Keyframes bind frame_index and type as integers at 3 and 4, and the value type goes
            // through the same converter used for properties.
            2 -> {
                val item = entity as KeyframeEntity
                val parentId = item.parentId
                if (parentId == null) statement.bindNull(1) else statement.bindString(1, parentId)
                val propertyKey = item.propertyKey
                if (propertyKey == null) statement.bindNull(2) else statement.bindString(2,
                    propertyKey
                )
                statement.bindLong(3, item.frameIndex.toLong())
                statement.bindLong(4, item.type.toLong())
                val valueType1 = item.valueType
                if (valueType1 == null) statement.bindNull(5) else statement.bindString(5,
                    ProjectDaoImpl.propertyValueTypeToString(converters, valueType1)!!
                )
                val value1 = item.value
                if (value1 == null) statement.bindNull(6) else statement.bindString(6, value1)
                statement.bindDouble(7, item.inControlX.toDouble())
                statement.bindDouble(8, item.inControlY.toDouble())
                statement.bindDouble(9, item.outControlX.toDouble())
                statement.bindDouble(10, item.outControlY.toDouble())
                val projectId1 = item.projectId
                if (projectId1 == null) statement.bindNull(11) else statement.bindString(11,
                    projectId1
                )
                return
            }
            // Projects use 24 columns; createTime and lastVisitTime are bound as long values
            // directly, with no widening.
            3 -> {
                val item = entity as ProjectEntity
                val projectId2 = item.projectId
                if (projectId2 == null) statement.bindNull(1) else statement.bindString(1,
                    projectId2
                )
                val projectName = item.projectName
                if (projectName == null) statement.bindNull(2) else statement.bindString(2,
                    projectName
                )
                statement.bindLong(3, item.projectVersion.toLong())
                statement.bindLong(4, item.createTime)
                statement.bindLong(5, item.lastVisitTime)
                val exportResolution = item.exportResolution
                if (exportResolution == null) statement.bindNull(6) else statement.bindString(6,
                    exportResolution
                )
                val aspectRatio = item.aspectRatio
                if (aspectRatio == null) statement.bindNull(7) else statement.bindString(7,
                    aspectRatio
                )
                statement.bindLong(8, item.width.toLong())
                statement.bindLong(9, item.height.toLong())
                val frameRate = item.frameRate
                if (frameRate == null) statement.bindNull(10) else statement.bindString(10,
                    frameRate
                )
                val coverUrl = item.coverUrl
                if (coverUrl == null) statement.bindNull(11) else statement.bindString(11,
                    coverUrl
                )
                statement.bindLong(12, item.frameCount.toLong())
                // Frame labels become JSON through frameLabelConverter; unlike uiItems, a missing
                // value stays NULL.
                val frameLabels = item.frameLabels
                val tmpFrameLabels =
                    if (frameLabels != null) converters.frameLabelConverter.frameLabelToJson(frameLabels) else null
                if (tmpFrameLabels == null) statement.bindNull(13) else statement.bindString(13,
                    tmpFrameLabels
                )
                // show_grid holds 1 or 0.
                statement.bindLong(14, if (item.isShowGrid) 1L else 0L)
                // previewLevel is stored as REAL.
                statement.bindDouble(15, item.previewLevel.toDouble())
                statement.bindLong(16, item.emptyObjectNameSerial.toLong())
                statement.bindLong(17, item.compositionNameSerial.toLong())
                statement.bindLong(18, item.cameraNameSerial.toLong())
                // The reward video and import flags, at 19 and 21, are stored as 1 or 0.
                statement.bindLong(19, if (item.isEnabledRewardVideo) 1L else 0L)
                val triedFeatureKey = item.triedFeatureKey
                if (triedFeatureKey == null) statement.bindNull(20) else statement.bindString(20,
                    triedFeatureKey
                )
                statement.bindLong(21, if (item.isImportProject) 1L else 0L)
                val originType = item.originType
                if (originType == null) statement.bindNull(22) else statement.bindString(22,
                    originType
                )
                val sourceProject = item.sourceProject
                if (sourceProject == null) statement.bindNull(23) else statement.bindString(23,
                    sourceProject
                )
                // The owner object is serialized by ownerConverter, and a missing owner binds NULL
                // at 24.
                val projectOwner = item.projectOwner
                val tmpProjectOwner =
                    if (projectOwner != null) converters.ownerConverter.serializeProjectOwner(projectOwner) else null
                if (tmpProjectOwner == null) statement.bindNull(24) else statement.bindString(24,
                    tmpProjectOwner
                )
                return
            }
            // Both track kinds bind identically, so only the SQL chosen by createQuery sets the
            // conflict behavior.
            4, 5 -> {
                val item = entity as TrackEntity
                val trackId = item.trackId
                if (trackId == null) statement.bindNull(1) else statement.bindString(1, trackId)
                val compositionId = item.compositionId
                if (compositionId == null) statement.bindNull(2) else statement.bindString(2,
                    compositionId
                )
                statement.bindLong(3, item.trackIndex.toLong())
                val trackType = item.trackType
                // trackType is converted by a ProjectDaoImpl helper, and the !! fails the insert
                // if that helper returns null.
                if (trackType == null) statement.bindNull(4) else statement.bindString(4,
                    ProjectDaoImpl.trackTypeToString(converters, trackType)!!
                )
                statement.bindLong(5, if (item.enabled) 1L else 0L)
                val projectId3 = item.projectId
                if (projectId3 == null) statement.bindNull(6) else statement.bindString(6,
                    projectId3
                )
                return
            }
            else -> {
                // Every kind other than 0 through 5 is treated as a layer row.
                val item = entity as LayerEntity
                val layerId = item.layerId
                if (layerId == null) statement.bindNull(1) else statement.bindString(1, layerId)
                val trackId1 = item.trackId
                if (trackId1 == null) statement.bindNull(2) else statement.bindString(2, trackId1)
                val type = item.type
                // The layer type is converted to text, and a null converter result throws because
                // of the !!.
                if (type == null) statement.bindNull(3) else statement.bindString(3,
                    ProjectDaoImpl.layerTypeToString(converters, type)!!
                )
                statement.bindLong(4, item.startFrame.toLong())
                statement.bindLong(5, item.frameCount.toLong())
                val name1 = item.name
                if (name1 == null) statement.bindNull(6) else statement.bindString(6, name1)
                val parentId1 = item.parentId
                if (parentId1 == null) statement.bindNull(7) else statement.bindString(7, parentId1)
                statement.bindLong(8, if (item.enable) 1L else 0L)
                // transform must be non-null: the !! throws NullPointerException before anything
                // is bound at 9, so transform is never written as NULL.
                statement.bindString(9, converters.transformConverter.transformToJson(item.transform!!))
                statement.bindLong(10, item.blendMode.toLong())
                statement.bindDouble(11, item.opacity.toDouble())
                statement.bindLong(12, item.blurValue.toLong())
                val content = item.content
                // Layer content is serialized by contentConverter, and null content binds NULL at
                // 13.
                val tmpContent =
                    if (content != null) converters.contentConverter.serializeContent(content) else null
                if (tmpContent == null) statement.bindNull(13) else statement.bindString(13,
                    tmpContent
                )
                statement.bindLong(14, if (item.enablePrerender) 1L else 0L)
                val projectId4 = item.projectId
                if (projectId4 == null) statement.bindNull(15) else statement.bindString(15,
                    projectId4
                )
                // enable_3d is the last column at 16, after project_id, matching the query.
                statement.bindLong(16, if (item.enable3D) 1L else 0L)
                return
            }
        }
    }
}
