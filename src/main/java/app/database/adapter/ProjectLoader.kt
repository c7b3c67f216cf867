package app.database.adapter

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.renbenix.cyvevia.model.domain.TrackType
import app.data.entity.CompositionEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TrackEntity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.TransformEntity

/**
 * Loads every stored entity of one project, grouped by [EntityType] (stage 0),
 * or delegates to the suspending loader (any other stage).
 */
class ProjectLoader(
    val dao: ProjectDaoImpl,
    val projectId: String?,
    val stage: Int,
) : Function1<Any?, Any?> {

    /**
     * Stage 0 runs every query on the calling thread and returns the grouped map. Any other stage
     * treats continuation as the Continuation for the suspending loader, so it must be one there or the cast
     * throws ClassCastException.
     */
    override fun invoke(continuation: Any?): Any? {
        // The stage is fixed at construction, so every call on one instance takes the same branch.
        // Stage 0 returns the finished map directly and never suspends. The other branch may
        // return the coroutine suspension marker instead of a result.
        return when (stage) {
            0 -> {
                // One database handle serves up to seven queries below. Each query acquires,
                // binds, runs and releases its own statement before the next one starts.
                val roomDatabase = dao.__db
                // acquire takes the SQL text and the number of placeholders, here 1, and hands
                // back a pooled statement that must be released after use; the finally block below
                // does that.
                val compositionStatement =
                    RoomSQLiteQuery.acquire("SELECT * FROM project_compositions WHERE project_id = ?", 1)
                // Parameters are 1-based. Binding NULL makes "project_id = NULL" false for every
                // row under SQL comparison rules. A null projectId therefore finds no compositions
                // and no tracks, and the method returns early at the tracks check with an empty
                // composition list.
                if (projectId == null) {
                    compositionStatement.bindNull(1)
                } else {
                    compositionStatement.bindString(1, projectId)
                }
                // Room's check before each blocking read. It throws when this thread is inside a
                // suspending Room transaction that this call does not belong to, so stage 0 must
                // not be called from such a context.
                roomDatabase.assertNotSuspendingTransaction()
                // Runs the query without copying the cursor into memory and with no cancellation
                // signal, so the cursor stays backed by the database until it is closed.
                val compositionCursor = query(roomDatabase, compositionStatement, false, null)
                // The try block's last expression becomes compositions. The finally block runs
                // whether mapping succeeds or throws, so a missing column or a bad value still
                // closes the cursor and releases the pooled statement.
                val compositions = try {
                    // Column positions are looked up once by name before the loop. A missing
                    // column throws IllegalArgumentException, which fails the whole load rather
                    // than skipping the row.
                    val compositionIdIndex = getColumnIndexOrThrow(compositionCursor, "composition_id")
                    val projectIdIndex = getColumnIndexOrThrow(compositionCursor, "project_id")
                    val parentIdIndex = getColumnIndexOrThrow(compositionCursor, "parent_id")
                    val nameIndex = getColumnIndexOrThrow(compositionCursor, "name")
                    // Presized to the row count so the list does not grow while rows are added.
                    val list = ArrayList<CompositionEntity>(compositionCursor.count)
                    while (compositionCursor.moveToNext()) {
                        list.add(
                            CompositionEntity(
                                compositionCursor.getString(compositionIdIndex),
                                compositionCursor.getString(projectIdIndex),
                                compositionCursor.getString(parentIdIndex),
                                compositionCursor.getString(nameIndex)
                            )
                        )
                    }
                    list
                } finally {
                    // The cursor is closed before its statement is released back to the pool;
                    // every query below repeats this close-then-release pair.
                    compositionCursor.close()
                    compositionStatement.release()
                }

                // Same binding, check and cleanup pattern as the composition query. "(?)" is a
                // parenthesised placeholder and matches exactly like "?".
                val trackStatement =
                    RoomSQLiteQuery.acquire("SELECT * FROM project_tracks WHERE project_id = (?)", 1)
                if (projectId == null) {
                    trackStatement.bindNull(1)
                } else {
                    trackStatement.bindString(1, projectId)
                }
                roomDatabase.assertNotSuspendingTransaction()
                val trackCursor = query(roomDatabase, trackStatement, false, null)
                val tracks = try {
                    val trackIdIndex = getColumnIndexOrThrow(trackCursor, "track_id")
                    val compositionIdIndex = getColumnIndexOrThrow(trackCursor, "composition_id")
                    val indexIndex = getColumnIndexOrThrow(trackCursor, "index")
                    val typeIndex = getColumnIndexOrThrow(trackCursor, "type")
                    val enableIndex = getColumnIndexOrThrow(trackCursor, "enable")
                    val projectIdIndex = getColumnIndexOrThrow(trackCursor, "project_id")
                    val list = ArrayList<TrackEntity>(trackCursor.count)
                    while (trackCursor.moveToNext()) {
                        // Each row is read field by field so the type column can be converted and
                        // checked before the entity is built.
                        val trackId = trackCursor.getString(trackIdIndex)
                        val compositionId = trackCursor.getString(compositionIdIndex)
                        val index = trackCursor.getInt(indexIndex)
                        val typeName = trackCursor.getString(typeIndex)
                        // Converts the stored enum name by exact, case-sensitive match. For
                        // example, "AUDIO" gives TrackType.AUDIO, while "audio" or any name
                        // outside these five throws IllegalArgumentException and aborts the load
                        // once the finally block has closed the cursor.
                        val type = if (typeName == null) {
                            null
                        } else {
                            when (typeName) {
                                "AUDIO" -> TrackType.AUDIO
                                "OTHER" -> TrackType.OTHER
                                "EMPTY_AUDIO" -> TrackType.EMPTY_AUDIO
                                "EMPTY_VIDEO" -> TrackType.EMPTY_VIDEO
                                "UNKNOWN" -> TrackType.UNKNOWN
                                else -> throw IllegalArgumentException(
                                    "Can't convert value to enum, unknown value: $typeName"
                                )
                            }
                        }
                        // Stored flags are integers: any non-zero value, such as 1 or 2, reads as
                        // true, and 0 reads as false. The same rule applies to every enable-style
                        // column below.
                        val enable = trackCursor.getInt(enableIndex) != 0
                        val trackProjectId = trackCursor.getString(projectIdIndex)
                        // type!! throws NullPointerException when the type column is NULL. So a
                        // track row with no type fails the load, even though the conversion above
                        // lets null through.
                        list.add(TrackEntity(trackId, compositionId, index, type!!, enable, trackProjectId))
                    }
                    list
                } finally {
                    trackCursor.close()
                    trackStatement.release()
                }

                // With no tracks, the remaining five queries are skipped and the result is a
                // read-only map holding only the composition list, which may itself be empty. For
                // example, a project with two compositions and no tracks yields just COMPOSITION
                // mapped to those two entities.
                if (tracks.isEmpty()) {
                    mapOf(EntityType.COMPOSITION to compositions)
                } else {
                    // Layers are selected by project_id, not by the track ids just read, so a
                    // layer row whose track_id matches no loaded track is still returned.
                    val layerStatement =
                        RoomSQLiteQuery.acquire("SELECT * FROM project_layers WHERE project_id = (?)", 1)
                    if (projectId == null) {
                        layerStatement.bindNull(1)
                    } else {
                        layerStatement.bindString(1, projectId)
                    }
                    roomDatabase.assertNotSuspendingTransaction()
                    val layerCursor = query(roomDatabase, layerStatement, false, null)
                    val layers = try {
                        val layerIdIndex = getColumnIndexOrThrow(layerCursor, "layer_id")
                        val trackIdIndex = getColumnIndexOrThrow(layerCursor, "track_id")
                        val typeIndex = getColumnIndexOrThrow(layerCursor, "type")
                        val startFrameIndex = getColumnIndexOrThrow(layerCursor, "start_frame")
                        val frameCountIndex = getColumnIndexOrThrow(layerCursor, "frame_count")
                        val nameIndex = getColumnIndexOrThrow(layerCursor, "name")
                        val parentIdIndex = getColumnIndexOrThrow(layerCursor, "parent_id")
                        val enableIndex = getColumnIndexOrThrow(layerCursor, "enable")
                        val transformIndex = getColumnIndexOrThrow(layerCursor, "transform")
                        val blendModeIndex = getColumnIndexOrThrow(layerCursor, "blend_mode")
                        val opacityIndex = getColumnIndexOrThrow(layerCursor, "opacity")
                        val blurValueIndex = getColumnIndexOrThrow(layerCursor, "blur_value")
                        val contentIndex = getColumnIndexOrThrow(layerCursor, "content")
                        val enablePreRenderIndex = getColumnIndexOrThrow(layerCursor, "enable_prerender")
                        val projectIdIndex = getColumnIndexOrThrow(layerCursor, "project_id")
                        val enable3dIndex = getColumnIndexOrThrow(layerCursor, "enable_3d")
                        val list = ArrayList<LayerEntity>(layerCursor.count)
                        while (layerCursor.moveToNext()) {
                            val layerId = layerCursor.getString(layerIdIndex)
                            val trackId = layerCursor.getString(trackIdIndex)
                            // The stored type string goes through the DAO's converter. A null
                            // result makes type!! in the constructor call below throw
                            // NullPointerException.
                            val type = ProjectDaoImpl.stringToLayerType(layerCursor.getString(typeIndex))
                            val startFrame = layerCursor.getInt(startFrameIndex)
                            val frameCount = layerCursor.getInt(frameCountIndex)
                            val name = layerCursor.getString(nameIndex)
                            val parentLayerId = layerCursor.getString(parentIdIndex)
                            val enable = layerCursor.getInt(enableIndex) != 0
                            val transformJson = layerCursor.getString(transformIndex)
                            val transformConverter = dao.transformConverter
                            // Parses the transform JSON with the converter's Moshi instance. A
                            // NULL column throws NullPointerException at transformJson!!. A JSON
                            // literal null makes fromJson return null and hits the
                            // IllegalStateException. Malformed text makes Moshi throw while
                            // reading.
                            val transform = transformConverter.moshi.adapter(TransformEntity::class.java)
                                .fromJson(transformJson!!)
                                ?: throw IllegalStateException(
                                    "Expected non-null us.renbenix.cyvevia.database.model.TransformEntity, but it was null."
                                )
                            // blendMode and blurValue are read as plain integers and opacity as a
                            // float; all three are passed through without range checks.
                            val blendMode = layerCursor.getInt(blendModeIndex)
                            val opacity = layerCursor.getFloat(opacityIndex)
                            val blurValue = layerCursor.getInt(blurValueIndex)
                            val contentJson = layerCursor.getString(contentIndex)
                            // Unlike transform, a NULL content column is allowed and gives a layer
                            // with null content. Only non-null text is handed to the content
                            // converter.
                            val content = if (contentJson == null) null else dao.contentConverter.parseContent(contentJson)
                            val enablePreRender = layerCursor.getInt(enablePreRenderIndex) != 0
                            val layerProjectId = layerCursor.getString(projectIdIndex)
                            val enable3d = layerCursor.getInt(enable3dIndex) != 0
                            // Positional arguments follow the same order as the column lookups
                            // above. Swapping two values of the same type, such as startFrame and
                            // frameCount, would still compile but store the wrong values.
                            list.add(
                                LayerEntity(
                                    layerId, trackId, type!!, startFrame, frameCount, name, parentLayerId, enable,
                                    transform, blendMode, opacity, blurValue, content, enablePreRender,
                                    layerProjectId, enable3d
                                )
                            )
                        }
                        list
                    } finally {
                        layerCursor.close()
                        layerStatement.release()
                    }

                    // Effects are also selected by project_id alone, so effects whose layer_id
                    // matches no loaded layer are kept.
                    val effectStatement =
                        RoomSQLiteQuery.acquire("SELECT * FROM project_effects WHERE project_id = (?)", 1)
                    if (projectId == null) {
                        effectStatement.bindNull(1)
                    } else {
                        effectStatement.bindString(1, projectId)
                    }
                    roomDatabase.assertNotSuspendingTransaction()
                    val effectCursor = query(roomDatabase, effectStatement, false, null)
                    val effects = try {
                        val effectIdIndex = getColumnIndexOrThrow(effectCursor, "effect_id")
                        val layerIdIndex = getColumnIndexOrThrow(effectCursor, "layer_id")
                        val packageKeyIndex = getColumnIndexOrThrow(effectCursor, "package_key")
                        val orderIndex = getColumnIndexOrThrow(effectCursor, "order")
                        val typeIndex = getColumnIndexOrThrow(effectCursor, "type")
                        val nameIndex = getColumnIndexOrThrow(effectCursor, "name")
                        val dataPathIndex = getColumnIndexOrThrow(effectCursor, "data_path")
                        val enableIndex = getColumnIndexOrThrow(effectCursor, "enable")
                        // isVip is camel case, unlike the snake_case names around it, and must
                        // match the stored column name exactly for the lookup to succeed.
                        val isVipIndex = getColumnIndexOrThrow(effectCursor, "isVip")
                        val projectIdIndex = getColumnIndexOrThrow(effectCursor, "project_id")
                        val groupEffectParameterIndex =
                            getColumnIndexOrThrow(effectCursor, "group_effect_parameter")
                        val list = ArrayList<EffectEntity>(effectCursor.count)
                        while (effectCursor.moveToNext()) {
                            // enable and isVip are integer flags turned into booleans, while the
                            // order and type columns stay raw integers.
                            list.add(
                                EffectEntity(
                                    effectCursor.getString(effectIdIndex),
                                    effectCursor.getString(layerIdIndex),
                                    effectCursor.getString(packageKeyIndex),
                                    effectCursor.getInt(orderIndex),
                                    effectCursor.getInt(typeIndex),
                                    effectCursor.getString(nameIndex),
                                    effectCursor.getString(dataPathIndex),
                                    effectCursor.getInt(enableIndex) != 0,
                                    effectCursor.getInt(isVipIndex) != 0,
                                    effectCursor.getString(projectIdIndex),
                                    effectCursor.getString(groupEffectParameterIndex)
                                )
                            )
                        }
                        list
                    } finally {
                        effectCursor.close()
                        effectStatement.release()
                    }
                    // sortedWith returns a new stable-sorted list and leaves effects untouched, so
                    // equal elements keep their cursor order. The sorted list is used only when
                    // the map is built at the end.
                    val sortedEffects = effects.sortedWith(EntityOrderComparator(0))

                    val effectPropertyStatement =
                        RoomSQLiteQuery.acquire("SELECT * FROM project_effect_properties WHERE project_id = (?)", 1)
                    if (projectId == null) {
                        effectPropertyStatement.bindNull(1)
                    } else {
                        effectPropertyStatement.bindString(1, projectId)
                    }
                    roomDatabase.assertNotSuspendingTransaction()
                    val effectPropertyCursor = query(roomDatabase, effectPropertyStatement, false, null)
                    val effectProperties = try {
                        val packageEffectIdIndex =
                            getColumnIndexOrThrow(effectPropertyCursor, "package_effect_id")
                        val keyIndex = getColumnIndexOrThrow(effectPropertyCursor, "key")
                        val effectIdIndex = getColumnIndexOrThrow(effectPropertyCursor, "effect_id")
                        val nameIndex = getColumnIndexOrThrow(effectPropertyCursor, "name")
                        val valueIndex = getColumnIndexOrThrow(effectPropertyCursor, "value")
                        val valueTypeIndex = getColumnIndexOrThrow(effectPropertyCursor, "value_type")
                        val curveEnableIndex = getColumnIndexOrThrow(effectPropertyCursor, "curve_enable")
                        val uiTypeIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_type")
                        val uiItemsIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_items")
                        val uiIndexIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_index")
                        val uiMaxValueIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_max_value")
                        val uiMinValueIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_min_value")
                        val uiValueStepIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_value_step")
                        val uiDefaultValueIndex =
                            getColumnIndexOrThrow(effectPropertyCursor, "ui_default_value")
                        val shaderMaxValueIndex =
                            getColumnIndexOrThrow(effectPropertyCursor, "shader_max_value")
                        val shaderMinValueIndex =
                            getColumnIndexOrThrow(effectPropertyCursor, "shader_min_value")
                        val projectIdIndex = getColumnIndexOrThrow(effectPropertyCursor, "project_id")
                        val uiMarkLineIndex = getColumnIndexOrThrow(effectPropertyCursor, "ui_mark_line")
                        val list = ArrayList<EffectPropertyEntity>(effectPropertyCursor.count)
                        while (effectPropertyCursor.moveToNext()) {
                            val packageEffectId = effectPropertyCursor.getString(packageEffectIdIndex)
                            val key = effectPropertyCursor.getString(keyIndex)
                            val effectId = effectPropertyCursor.getString(effectIdIndex)
                            val name = effectPropertyCursor.getString(nameIndex)
                            val value = effectPropertyCursor.getString(valueIndex)
                            // value_type and ui_type both go through DAO converters and are then
                            // asserted with !! in the constructor call. A null result from either
                            // converter throws NullPointerException for the whole load.
                            val valueType =
                                ProjectDaoImpl.stringToPropertyValueType(effectPropertyCursor.getString(valueTypeIndex))
                            val curveEnable = effectPropertyCursor.getInt(curveEnableIndex) != 0
                            val uiType = ProjectDaoImpl.stringToUiType(effectPropertyCursor.getString(uiTypeIndex))
                            val uiItemsJson = effectPropertyCursor.getString(uiItemsIndex)
                            val uiItemsConverter = dao.valueConverter
                            // An empty JSON object ("{}") or a missing value yields no items
                            val uiItemsBody = uiItemsJson?.removeSurrounding("{", "}")
                            // Worked cases: "{"a":"1"}" leaves a non-empty body, so the full
                            // original text is parsed into a one-entry map. "{}" leaves an empty
                            // body and gives null without parsing. Text lacking either brace, such
                            // as "[]", stays non-empty and goes to Moshi unchanged. uiItemsJson!!
                            // cannot throw here, because a non-null body implies non-null text.
                            val uiItems = if (uiItemsBody != null && uiItemsBody.length != 0) {
                                // The adapter is built from the converter's map type with no
                                // qualifier annotations and no field name. fromJson can still
                                // return null for a JSON null literal, which is stored as null
                                // items.
                                uiItemsConverter.moshi
                                    .adapter<Map<String, String>>(uiItemsConverter.mapType, emptySet(), null)
                                    .fromJson(uiItemsJson!!)
                            } else {
                                null
                            }
                            // ui_index is the only integer UI column. The max, min, step, default
                            // and shader bounds are kept as strings without parsing.
                            val uiIndex = effectPropertyCursor.getInt(uiIndexIndex)
                            val uiMaxValue = effectPropertyCursor.getString(uiMaxValueIndex)
                            val uiMinValue = effectPropertyCursor.getString(uiMinValueIndex)
                            val uiValueStep = effectPropertyCursor.getString(uiValueStepIndex)
                            val uiDefaultValue = effectPropertyCursor.getString(uiDefaultValueIndex)
                            val shaderMaxValue = effectPropertyCursor.getString(shaderMaxValueIndex)
                            val shaderMinValue = effectPropertyCursor.getString(shaderMinValueIndex)
                            val propertyProjectId = effectPropertyCursor.getString(projectIdIndex)
                            val uiMarkLine = effectPropertyCursor.getString(uiMarkLineIndex)
                            // Eighteen positional arguments in the same order as the column
                            // lookups, with valueType and uiType forced non-null here.
                            list.add(
                                EffectPropertyEntity(
                                    packageEffectId, key, effectId, name, value, valueType!!, curveEnable, uiType!!,
                                    uiItems, uiIndex, uiMaxValue, uiMinValue, uiValueStep, uiDefaultValue,
                                    shaderMaxValue, shaderMinValue, propertyProjectId, uiMarkLine
                                )
                            )
                        }
                        list
                    } finally {
                        effectPropertyCursor.close()
                        effectPropertyStatement.release()
                    }

                    // Particle properties carry a particle_id column but are selected by
                    // project_id alone, like the other tables.
                    val particleStatement =
                        RoomSQLiteQuery.acquire("SELECT * FROM project_particle_properties WHERE project_id = (?)", 1)
                    if (projectId == null) {
                        particleStatement.bindNull(1)
                    } else {
                        particleStatement.bindString(1, projectId)
                    }
                    roomDatabase.assertNotSuspendingTransaction()
                    val particleCursor = query(roomDatabase, particleStatement, false, null)
                    val particleProperties = try {
                        val keyIndex = getColumnIndexOrThrow(particleCursor, "key")
                        val particleIdIndex = getColumnIndexOrThrow(particleCursor, "particle_id")
                        val nameIndex = getColumnIndexOrThrow(particleCursor, "name")
                        val valueIndex = getColumnIndexOrThrow(particleCursor, "value")
                        val valueTypeIndex = getColumnIndexOrThrow(particleCursor, "value_type")
                        val projectIdIndex = getColumnIndexOrThrow(particleCursor, "project_id")
                        val list = ArrayList<ParticlePropertyEntity>(particleCursor.count)
                        while (particleCursor.moveToNext()) {
                            // value_type is converted and asserted non-null inline, so a row
                            // converting to null throws NullPointerException mid-loop; the finally
                            // block still closes the cursor.
                            list.add(
                                ParticlePropertyEntity(
                                    particleCursor.getString(keyIndex),
                                    particleCursor.getString(particleIdIndex),
                                    particleCursor.getString(nameIndex),
                                    particleCursor.getString(valueIndex),
                                    ProjectDaoImpl.stringToPropertyValueType(particleCursor.getString(valueTypeIndex))!!,
                                    particleCursor.getString(projectIdIndex)
                                )
                            )
                        }
                        list
                    } finally {
                        particleCursor.close()
                        particleStatement.release()
                    }

                    // Uses "?" without parentheses, matching the composition query; binding and
                    // cleanup are identical.
                    val keyframeStatement =
                        RoomSQLiteQuery.acquire("SELECT * FROM project_keyframes WHERE project_id = ?", 1)
                    if (projectId == null) {
                        keyframeStatement.bindNull(1)
                    } else {
                        keyframeStatement.bindString(1, projectId)
                    }
                    roomDatabase.assertNotSuspendingTransaction()
                    val keyframeCursor = query(roomDatabase, keyframeStatement, false, null)
                    val keyframes = try {
                        val parentIdIndex = getColumnIndexOrThrow(keyframeCursor, "parent_id")
                        val propertyKeyIndex = getColumnIndexOrThrow(keyframeCursor, "property_key")
                        val frameIndexIndex = getColumnIndexOrThrow(keyframeCursor, "frame_index")
                        val typeIndex = getColumnIndexOrThrow(keyframeCursor, "type")
                        val valueTypeIndex = getColumnIndexOrThrow(keyframeCursor, "value_type")
                        val valueIndex = getColumnIndexOrThrow(keyframeCursor, "value")
                        val inControlXIndex = getColumnIndexOrThrow(keyframeCursor, "in_control_x")
                        val inControlYIndex = getColumnIndexOrThrow(keyframeCursor, "in_control_y")
                        val outControlXIndex = getColumnIndexOrThrow(keyframeCursor, "out_control_x")
                        val outControlYIndex = getColumnIndexOrThrow(keyframeCursor, "out_control_y")
                        val projectIdIndex = getColumnIndexOrThrow(keyframeCursor, "project_id")
                        val list = ArrayList<KeyframeEntity>(keyframeCursor.count)
                        while (keyframeCursor.moveToNext()) {
                            // value_type is asserted non-null as for particles. frame_index and
                            // type stay raw integers, and the four control-point coordinates are
                            // read as floats and passed through unchanged.
                            list.add(
                                KeyframeEntity(
                                    keyframeCursor.getString(parentIdIndex),
                                    keyframeCursor.getString(propertyKeyIndex),
                                    keyframeCursor.getInt(frameIndexIndex),
                                    keyframeCursor.getInt(typeIndex),
                                    ProjectDaoImpl.stringToPropertyValueType(keyframeCursor.getString(valueTypeIndex))!!,
                                    keyframeCursor.getString(valueIndex),
                                    keyframeCursor.getFloat(inControlXIndex),
                                    keyframeCursor.getFloat(inControlYIndex),
                                    keyframeCursor.getFloat(outControlXIndex),
                                    keyframeCursor.getFloat(outControlYIndex),
                                    keyframeCursor.getString(projectIdIndex)
                                )
                            )
                        }
                        list
                    } finally {
                        keyframeCursor.close()
                        keyframeStatement.release()
                    }

                    // An insertion-ordered map, so iteration yields COMPOSITION, TRACK and LAYER
                    // first, then whichever optional types were added, in the order below.
                    val map: MutableMap<EntityType, List<*>> = LinkedHashMap()
                    // COMPOSITION, TRACK and LAYER are always present once tracks exist, even when
                    // the layer list is empty. The four later types are added only when non-empty,
                    // so callers must treat a missing key as no entities. For example, one track,
                    // no effects and three keyframes give the keys COMPOSITION, TRACK, LAYER and
                    // KEYFRAME.
                    map[EntityType.COMPOSITION] = compositions
                    // Only tracks, effects and effect properties are sorted. Compositions, layers,
                    // particle properties and keyframes keep the row order SQLite returned, which
                    // is not guaranteed without ORDER BY.
                    map[EntityType.TRACK] = tracks.sortedWith(EntityOrderComparator(1))
                    map[EntityType.LAYER] = layers
                    // sortedEffects is empty exactly when effects is, so this check gives the same
                    // result as testing the unsorted list.
                    if (sortedEffects.isNotEmpty()) {
                        map[EntityType.EFFECT] = sortedEffects
                    }
                    if (effectProperties.isNotEmpty()) {
                        // Effect properties are sorted only after the emptiness check, unlike
                        // effects, which were sorted before theirs.
                        map[EntityType.EFFECT_PROPERTY] = effectProperties.sortedWith(EntityOrderComparator(2))
                    }
                    if (particleProperties.isNotEmpty()) {
                        map[EntityType.PARTICLE_PROPERTY] = particleProperties
                    }
                    if (keyframes.isNotEmpty()) {
                        map[EntityType.KEYFRAME] = keyframes
                    }
                    // The mutable map is returned typed as Any?, so callers must cast it back to
                    // read the grouped lists.
                    map
                }
            }

            else -> (suspend { dao.loadProjectEntities(projectId) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
        }
    }
}
