/*
 * Implements the project DAO on a Room database. Write methods take one of three paths: they run a
 * ProjectDao default body inside withTransaction, hand a prepared callable to
 * CoroutinesRoom.execute, or drive an adapter directly inside an explicit transaction. Read
 * methods either run hand-written SQL against a cursor or return a Flow from
 * CoroutinesRoom.createFlow. Adapters, shared statements and JSON converters are built once in the
 * constructor and kept as public fields, so callables that receive the DAO, such as
 * UpdateTimeCallable, can reach them. Every blocking read and write first calls Room's
 * assertNotSuspendingTransaction. The companion converts the layer, property, track and UI enums
 * to and from their exact constant names.
 */
package app.database.adapter

import app.database.adapter.BooleanStringUpdateCallable as FlagCallable
import app.database.adapter.EntityUpdateCallable as ValueCallable
import app.database.adapter.GenericInsertionAdapter as InsertAdapter
import app.database.adapter.MultiEntityUpdateAdapter as ConvertingDeleteOrUpdateAdapter
import app.database.adapter.MultiEntityDeletionOrUpdateAdapter as DeleteOrUpdateAdapter
import app.database.adapter.ProjectDeleteStatement as ExtraSharedStatement
import app.database.adapter.ProjectInsertCallable as ProjectCallable
import app.database.adapter.ProjectQueryTask as QueryCallable
import app.database.adapter.ProjectRowInserter as ConvertingInsertAdapter
import app.database.adapter.ProjectWriteTask as ListCallable
import app.database.adapter.StringUpdateCallable as IdCallable
import app.database.adapter.UpdateIntStringCallable as NumberCallable
import app.database.adapter.UpdateStringsCallable as TextPairCallable
import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.UIType
import app.editor.layerinfo.ContentConverter as JsonTypeConverter
import converter.ValueConverter
import app.data.entity.CompositionEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.LayerEntity
import app.data.entity.ProjectEntity
import app.data.entity.ProjectUnlockEntity
import app.data.entity.TemplateProjectEntity
import app.datasource.fieldmap.OpsMaterialConverter as JsonConverter
import kotlinx.coroutines.flow.Flow
import app.timeline2.Layer2
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.dao.ProjectDao
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.TransformEntity

/**
 * Every adapter, statement and callable built here is bound to the single database held in __db.
 * Each method casts the callable's result to its own declared return type, so a callable that
 * returns any other type fails with ClassCastException at that cast, inside the caller's
 * coroutine.
 */
@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
class ProjectDaoImpl(
  @JvmField val __db: CyveviaDatabase_Impl,
) : ProjectDao {
  /**
   * Decodes the frame_labels column into FrameLabelInfo in getProjectEntity, through the Moshi
   * instance it exposes.
   */
  @JvmField val frameLabelConverter: JsonConverter = JsonConverter(1)

  /**
   * Decodes the project_owner_info column into ProjectOwner in getProjectEntity. It is declared
   * above the adapters, so it is already set by the time they receive this.
   */
  @JvmField val ownerConverter: JsonTypeConverter = JsonTypeConverter(3)

  /**
   * Decodes the transform column of project_layers in getLayerIds. A decode that yields null
   * aborts the whole read with IllegalStateException rather than skipping the row.
   */
  @JvmField val transformConverter: JsonConverter = JsonConverter(3)

  /**
   * Turns the layer content column into ContentEntity in getLayerIds. It is only called for
   * non-null column values.
   */
  @JvmField val contentConverter: JsonTypeConverter = JsonTypeConverter(1)

  @JvmField val valueConverter: ValueConverter = ValueConverter(1)

  /**
   * Kotlin runs property initializers and init blocks top to bottom. An adapter handed this
   * therefore sees the converters above already set, while every field declared after it is still
   * unset. If a field that an adapter reads in its constructor is moved below that adapter, the
   * adapter would see null.
   */
  @JvmField val convertingInsertAdapter3: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 3)

  /**
   * Insert adapters are built once per DAO and reused for every call, told apart only by the
   * number they are built with. insertAdapter15 is the one insertComposition passes to
   * InsertEntityCallable.
   */
  @JvmField val insertAdapter13: InsertAdapter = InsertAdapter(__db, 13)

  @JvmField val insertAdapter14: InsertAdapter = InsertAdapter(__db, 14)

  @JvmField val insertAdapter15: InsertAdapter = InsertAdapter(__db, 15)

  @JvmField val insertAdapter16: InsertAdapter = InsertAdapter(__db, 16)

  init {
    // Created without keeping a reference.
    ConvertingInsertAdapter(this, __db, 4)
  }

  @JvmField val convertingInsertAdapter5: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 5)

  @JvmField val convertingInsertAdapter6: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 6)

  @JvmField val insertAdapter17: InsertAdapter = InsertAdapter(__db, 17)

  @JvmField val convertingInsertAdapter0: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 0)

  @JvmField val convertingInsertAdapter1: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 1)

  @JvmField val convertingInsertAdapter2: ConvertingInsertAdapter = ConvertingInsertAdapter(this, __db, 2)

  /**
   * Backs the blocking insertProject for ProjectUnlockEntity rows. That method wraps it in its own
   * explicit transaction.
   */
  @JvmField val projectUnlockInsertAdapter: InsertAdapter = InsertAdapter(__db, 12)

  /**
   * Delete-or-update adapters bound to __db. Like the insert adapters, they differ only by the
   * number given at construction.
   */
  @JvmField val deleteOrUpdateAdapter6: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 6)

  @JvmField val deleteOrUpdateAdapter7: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 7)

  @JvmField val deleteOrUpdateAdapter8: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 8)

  @JvmField val deleteOrUpdateAdapter9: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 9)

  @JvmField val deleteOrUpdateAdapter10: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 10)

  @JvmField val deleteOrUpdateAdapter11: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 11)

  @JvmField val deleteOrUpdateAdapter12: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 12)

  /**
   * The converting variants also receive this, so the same initialization-order rule applies to
   * them.
   */
  @JvmField val convertingDeleteOrUpdateAdapter0: ConvertingDeleteOrUpdateAdapter =
      ConvertingDeleteOrUpdateAdapter(this, __db, 0)

  @JvmField val deleteOrUpdateAdapter13: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 13)

  @JvmField val deleteOrUpdateAdapter14: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 14)

  @JvmField val convertingDeleteOrUpdateAdapter1: ConvertingDeleteOrUpdateAdapter =
      ConvertingDeleteOrUpdateAdapter(this, __db, 1)

  @JvmField val convertingDeleteOrUpdateAdapter2: ConvertingDeleteOrUpdateAdapter =
      ConvertingDeleteOrUpdateAdapter(this, __db, 2)

  @JvmField val deleteOrUpdateAdapter15: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 15)

  @JvmField val convertingDeleteOrUpdateAdapter3: ConvertingDeleteOrUpdateAdapter =
      ConvertingDeleteOrUpdateAdapter(this, __db, 3)

  @JvmField val convertingDeleteOrUpdateAdapter4: ConvertingDeleteOrUpdateAdapter =
      ConvertingDeleteOrUpdateAdapter(this, __db, 4)

  /**
   * Backs the blocking updateProject. Its handle result is exactly what updateProject returns to
   * the caller.
   */
  @JvmField val projectUnlockUpdateAdapter: DeleteOrUpdateAdapter = DeleteOrUpdateAdapter(__db, 16)

  /**
   * Shared statements are created once per DAO. sharedStatement19 is the one UpdateTimeCallable
   * acquires, and it must always give it back with release.
   */
  @JvmField val sharedStatement15: SharedStatement = SharedStatement(__db, 15)

  @JvmField val sharedStatement16: SharedStatement = SharedStatement(__db, 16)

  @JvmField val sharedStatement17: SharedStatement = SharedStatement(__db, 17)

  @JvmField val sharedStatement18: SharedStatement = SharedStatement(__db, 18)

  @JvmField val sharedStatement19: SharedStatement = SharedStatement(__db, 19)

  @JvmField val sharedStatement20: SharedStatement = SharedStatement(__db, 20)

  @JvmField val sharedStatement21: SharedStatement = SharedStatement(__db, 21)

  @JvmField val sharedStatement22: SharedStatement = SharedStatement(__db, 22)

  @JvmField val sharedStatement23: SharedStatement = SharedStatement(__db, 23)

  @JvmField val sharedStatement24: SharedStatement = SharedStatement(__db, 24)

  @JvmField val sharedStatement25: SharedStatement = SharedStatement(__db, 25)

  @JvmField val sharedStatement26: SharedStatement = SharedStatement(__db, 26)

  @JvmField val sharedStatement27: SharedStatement = SharedStatement(__db, 27)

  init {
    SharedStatement(__db, 28)
  }

  @JvmField val sharedStatement29: SharedStatement = SharedStatement(__db, 29)

  @JvmField val extraSharedStatement0: ExtraSharedStatement = ExtraSharedStatement(__db, 0)

  @JvmField val extraSharedStatement1: ExtraSharedStatement = ExtraSharedStatement(__db, 1)

  init {
    ExtraSharedStatement(__db, 2)
  }

  @JvmField val extraSharedStatement3: ExtraSharedStatement = ExtraSharedStatement(__db, 3)

  @JvmField val extraSharedStatement4: ExtraSharedStatement = ExtraSharedStatement(__db, 4)

  init {
    ExtraSharedStatement(__db, 5)
  }

  @JvmField val extraSharedStatement6: ExtraSharedStatement = ExtraSharedStatement(__db, 6)

  @JvmField val extraSharedStatement7: ExtraSharedStatement = ExtraSharedStatement(__db, 7)

  @JvmField val extraSharedStatement8: ExtraSharedStatement = ExtraSharedStatement(__db, 8)

  @JvmField val extraSharedStatement9: ExtraSharedStatement = ExtraSharedStatement(__db, 9)

  @JvmField val extraSharedStatement10: ExtraSharedStatement = ExtraSharedStatement(__db, 10)

  @JvmField val extraSharedStatement11: ExtraSharedStatement = ExtraSharedStatement(__db, 11)

  init {
    ExtraSharedStatement(__db, 12)
  }

  /**
   * The ProjectDao default body runs inside Room's withTransaction. Every DAO call that body makes
   * joins the same transaction, so all its writes commit together when the block returns and all
   * roll back if it throws. A withTransaction call nested inside it reuses the outer transaction
   * instead of opening a new one.
   */
  public override suspend fun updateBlendWithKeyframes(
    layerId: String,
    blendMode: Int,
    opacity: Float,
    keyframes: ArrayList<*>,
  ) = __db.withTransaction {
    super.updateBlendWithKeyframes(layerId, blendMode, opacity, keyframes)
  }

  /**
   * With true, CoroutinesRoom.execute runs the callable on Room's transaction dispatcher. If the
   * calling coroutine already holds a Room transaction, it calls the callable directly. Each list
   * method passes ListCallable a different number, from 0 to 22, so that number stays paired with
   * this method.
   */
  public override suspend fun updateLayers(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 19)) as Int

  /**
   * The layer and its items are written by the default body in one transaction. A failure on any
   * item also discards the layer write.
   */
  public override suspend fun saveLayerWithItems(layer: LayerEntity, items: ArrayList<*>) =
      __db.withTransaction {
    super.saveLayerWithItems(layer, items)
  }

  /**
   * Every delete-by-id method shares IdCallable, passing a different number from 0 to 10. The Int
   * result is whatever that callable returns.
   */
  public override suspend fun deleteComposition(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 2)) as Int

  /**
   * Blocking insert: it runs on the caller's thread and returns the id the adapter reports.
   */
  public override fun insertProject(entity: ProjectUnlockEntity): Long {
    // Room's check rejects this blocking call from a coroutine whose context carries a suspending
    // transaction that this thread does not hold.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the transaction back.
      val _result: Long = projectUnlockInsertAdapter.insertAndReturnId(entity)
      // This must come after the insert and before endTransaction. Without it, endTransaction
      // rolls back even an insert that succeeded.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // Runs on both the success and the exception path, so the transaction is always closed
      // before the method leaves.
      __db.endTransaction()
    }
  }

  /**
   * A mixed batch is deleted through the default body in one transaction, so it is removed all or
   * nothing.
   */
  public override suspend fun deleteEntities(entities: ArrayList<*>) = __db.withTransaction {
    super.deleteEntities(entities)
  }

  /**
   * The flag precedes the id in FlagCallable's arguments, the reverse of this method's parameters.
   * FlagCallable is shared by three methods, numbered 0, 1 and 2.
   */
  public override suspend fun updateShowGrid(id: String, flag: Boolean): Int = CoroutinesRoom.execute(__db, true, FlagCallable(this, flag, id, 0)) as Int

  /**
   * The callable's result is discarded, so callers cannot learn how many rows changed. Note that
   * text precedes id in TextPairCallable's arguments.
   */
  public override suspend fun updateTemplateUser(id: String, text: String) {
    CoroutinesRoom.execute(__db, true, TextPairCallable(this, text, id, 0))
  }

  /**
   * Deletion of effect properties by entity, returning the callable's Int result.
   */
  public override suspend fun deleteEffectProperties(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 14)) as Int

  public override suspend fun deleteTracksByIds(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 0)) as Int

  /**
   * Both the project and its composition are written by the default body in one transaction, so
   * neither persists without the other.
   */
  public override suspend fun saveProjectWithComposition(
    project: ProjectEntity,
    composition: CompositionEntity,
  ) = __db.withTransaction {
    super.saveProjectWithComposition(project, composition)
  }

  /**
   * All five lists go to the default body inside one transaction, so the replacement for projectId
   * commits as one unit or not at all.
   */
  public override suspend fun replaceProjectContent(
    projectId: String,
    compositions: ArrayList<*>,
    tracks: ArrayList<*>,
    layers: ArrayList<*>,
    effects: ArrayList<*>,
    effectProperties: ArrayList<*>,
  ) = __db.withTransaction {
    super.replaceProjectContent(projectId, compositions, tracks, layers, effects, effectProperties)
  }

  /**
   * Emits the whole template_projects table as a Flow. Room runs the query when the flow is
   * collected and again after any write that invalidates template_projects.
   */
  public override fun observeProjects(): Flow<List<TemplateProjectEntity>> {
    val _sql: String = "SELECT * FROM template_projects"
    // Zero bind arguments, because the query has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _tableNames: Array<String> = arrayOf("template_projects")
    // false runs the query outside a transaction. The acquired statement is handed to
    // QueryCallable and reused for every re-query, so it is not released in this method.
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.createFlow(__db, false, _tableNames, QueryCallable(this, _statement, 1)) as Flow<List<TemplateProjectEntity>>
  }

  /**
   * NumberCallable takes number before id. It is shared with updateEmptyObjectNameSerial, which
   * passes 0 instead of 1.
   */
  public override suspend fun updateCameraNameSerial(id: String, number: Int) {
    CoroutinesRoom.execute(__db, true, NumberCallable(this, number, id, 1))
  }

  /**
   * Shares TextPairCallable with updateTemplateUser and differs only in the trailing 1. The result
   * is discarded here too.
   */
  public override suspend fun updateProjectCover(id: String, text: String) {
    CoroutinesRoom.execute(__db, true, TextPairCallable(this, text, id, 1))
  }

  /**
   * The prerender flag is written through FlagCallable with number 2. No row count comes back to
   * the caller.
   */
  public override suspend fun updateLayerPrerender(id: String, flag: Boolean) {
    CoroutinesRoom.execute(__db, true, FlagCallable(this, flag, id, 2))
  }

  /**
   * The callable's result is discarded, unlike insertKeyframes, which returns the ids as a
   * List<Long>.
   */
  public override suspend fun upsertKeyframes(entities: List<*>) {
    CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 9))
  }

  /**
   * The callable's result is cast to List<Long>, so the caller receives the ids it produces for
   * the inserted compositions.
   */
  public override suspend fun insertCompositions(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 2)) as List<Long>

  public override suspend fun updateEffectProperties(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 21)) as Int

  /**
   * Layer2 and the entities are handed to the default body in one transaction.
   */
  public override suspend fun updateLayerEntities(layer: Layer2, entities: ArrayList<*>) =
      __db.withTransaction {
    super.updateLayerEntities(layer, entities)
  }

  /**
   * The loader is invoked synchronously inside a plain Callable on the transaction dispatcher. Its
   * result is cast to a map from EntityType to entity lists, and a null projectId is passed
   * through unchanged.
   */
  @Suppress("UNCHECKED_CAST")
  public override suspend fun loadProjectEntities(projectId: String?) =
    CoroutinesRoom.execute(__db, true, java.util.concurrent.Callable { ProjectLoader(this, projectId, 0).invoke(null) })
      as Map<us.renbenix.cyvevia.database.EntityType, List<us.renbenix.cyvevia.database.DatabaseEntity>>

  /**
   * Deletes the whole project graph through the default body in one transaction, so a failure part
   * way through leaves every table untouched.
   */
  public override suspend fun deleteProjectGraphById(projectId: String) = __db.withTransaction {
    super.deleteProjectGraphById(projectId)
  }

  /**
   * Project-scoped deletes such as this one take the id only and return the callable's Int result.
   */
  public override suspend fun deleteEffectsOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 6)) as Int

  /**
   * Room invalidates per table, so a write to any project_unlock row re-runs this query, even when
   * the row for projectId did not change.
   */
  public override fun observeProject(projectId: String): Flow<ProjectUnlockEntity?> {
    val _sql: String = "SELECT * FROM project_unlock WHERE project_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (projectId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, projectId)
    }
    val _tableNames: Array<String> = arrayOf("project_unlock")
    // The statement stays bound to projectId for the life of the flow, because QueryCallable
    // reuses it on every re-query.
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.createFlow(__db, false, _tableNames, QueryCallable(this, _statement, 2)) as Flow<ProjectUnlockEntity?>
  }

  /**
   * Blocking read of one projects row. Column positions are looked up by name once, then the first
   * row, if any, is converted field by field.
   */
  public override fun getProjectEntity(projectId: String): ProjectEntity? {
    val _sql: String = "SELECT * FROM projects WHERE project_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (projectId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, projectId)
    }
    // This check comes before the query, so a misuse from a suspending transaction's context fails
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction()
    // false skips copying the cursor into memory first, so the open cursor must be closed in the
    // finally block. null means the query cannot be cancelled.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException when the result lacks a column.
      // If any of these 24 columns is missing, every call throws.
      val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_cursor, "project_id")
      val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_cursor, "project_name")
      val _columnIndexOfProjectVersion: Int = getColumnIndexOrThrow(_cursor, "project_version")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
      val _columnIndexOfLastVisitTime: Int = getColumnIndexOrThrow(_cursor, "last_visit_time")
      val _columnIndexOfExportResolution: Int = getColumnIndexOrThrow(_cursor, "export_resolution")
      val _columnIndexOfAspectRatio: Int = getColumnIndexOrThrow(_cursor, "aspect_ratio")
      val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
      val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
      val _columnIndexOfFrameRate: Int = getColumnIndexOrThrow(_cursor, "frame_rate")
      val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_cursor, "cover_url")
      val _columnIndexOfFrameCount: Int = getColumnIndexOrThrow(_cursor, "frame_count")
      val _columnIndexOfFrameLabelInfo: Int = getColumnIndexOrThrow(_cursor, "frame_labels")
      val _columnIndexOfShowGrid: Int = getColumnIndexOrThrow(_cursor, "show_grid")
      val _columnIndexOfPreviewLevel: Int = getColumnIndexOrThrow(_cursor, "preview_level")
      val _columnIndexOfEmptyObjectNameSerialNumber: Int = getColumnIndexOrThrow(_cursor, "empty_object_name_serial")
      val _columnIndexOfCompositionNameSerialNumber: Int = getColumnIndexOrThrow(_cursor, "composition_name_serial")
      val _columnIndexOfCameraNameSerialNumber: Int = getColumnIndexOrThrow(_cursor, "camera_name_serial")
      val _columnIndexOfIsEnabledRewardVideo: Int = getColumnIndexOrThrow(_cursor, "is_enabled_reward_video")
      val _columnIndexOfTriedFeatureKey: Int = getColumnIndexOrThrow(_cursor, "tried_feature_key")
      val _columnIndexOfIsImportProject: Int = getColumnIndexOrThrow(_cursor, "is_import_project")
      val _columnIndexOfOriginType: Int = getColumnIndexOrThrow(_cursor, "origin_type")
      val _columnIndexOfSourceProject: Int = getColumnIndexOrThrow(_cursor, "source_project")
      val _columnIndexOfProjectOwnerInfo: Int = getColumnIndexOrThrow(_cursor, "project_owner_info")
      // Only the first row is read. An empty result returns null.
      val _result: ProjectEntity?
      if (_cursor.moveToFirst()) {
        val _tmpProjectId: String?
        if (_cursor.isNull(_columnIndexOfProjectId)) {
          _tmpProjectId = null
        } else {
          _tmpProjectId = _cursor.getString(_columnIndexOfProjectId)
        }
        val _tmpProjectName: String?
        if (_cursor.isNull(_columnIndexOfProjectName)) {
          _tmpProjectName = null
        } else {
          _tmpProjectName = _cursor.getString(_columnIndexOfProjectName)
        }
        val _tmpProjectVersion: Int
        _tmpProjectVersion = _cursor.getInt(_columnIndexOfProjectVersion)
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
        val _tmpLastVisitTime: Long
        _tmpLastVisitTime = _cursor.getLong(_columnIndexOfLastVisitTime)
        val _tmpExportResolution: String?
        if (_cursor.isNull(_columnIndexOfExportResolution)) {
          _tmpExportResolution = null
        } else {
          _tmpExportResolution = _cursor.getString(_columnIndexOfExportResolution)
        }
        val _tmpAspectRatio: String?
        if (_cursor.isNull(_columnIndexOfAspectRatio)) {
          _tmpAspectRatio = null
        } else {
          _tmpAspectRatio = _cursor.getString(_columnIndexOfAspectRatio)
        }
        val _tmpWidth: Int
        _tmpWidth = _cursor.getInt(_columnIndexOfWidth)
        val _tmpHeight: Int
        _tmpHeight = _cursor.getInt(_columnIndexOfHeight)
        val _tmpFrameRate: String?
        if (_cursor.isNull(_columnIndexOfFrameRate)) {
          _tmpFrameRate = null
        } else {
          _tmpFrameRate = _cursor.getString(_columnIndexOfFrameRate)
        }
        val _tmpCoverUrl: String?
        if (_cursor.isNull(_columnIndexOfCoverUrl)) {
          _tmpCoverUrl = null
        } else {
          _tmpCoverUrl = _cursor.getString(_columnIndexOfCoverUrl)
        }
        val _tmpFrameCount: Int
        _tmpFrameCount = _cursor.getInt(_columnIndexOfFrameCount)
        val _tmpFrameLabelInfo: FrameLabelInfo?
        val _tmp: String?
        if (_cursor.isNull(_columnIndexOfFrameLabelInfo)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_columnIndexOfFrameLabelInfo)
        }
        // The JSON decode runs only for a non-null column, and a stored JSON null also decodes to
        // null. A Moshi parse error propagates to the caller after the finally block has closed
        // the cursor.
        _tmpFrameLabelInfo = _tmp?.let { frameLabelConverter.moshi.adapter(FrameLabelInfo::class.java).fromJson(it) }
        val _tmpShowGrid: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_columnIndexOfShowGrid)
        // Booleans are stored as integers. Any non-zero value, such as 1 or 2, reads as true, and
        // only 0 reads as false.
        _tmpShowGrid = _tmp_1 != 0
        val _tmpPreviewLevel: Float
        _tmpPreviewLevel = _cursor.getFloat(_columnIndexOfPreviewLevel)
        val _tmpEmptyObjectNameSerialNumber: Int
        _tmpEmptyObjectNameSerialNumber = _cursor.getInt(_columnIndexOfEmptyObjectNameSerialNumber)
        val _tmpCompositionNameSerialNumber: Int
        _tmpCompositionNameSerialNumber = _cursor.getInt(_columnIndexOfCompositionNameSerialNumber)
        val _tmpCameraNameSerialNumber: Int
        _tmpCameraNameSerialNumber = _cursor.getInt(_columnIndexOfCameraNameSerialNumber)
        val _tmpIsEnabledRewardVideo: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_columnIndexOfIsEnabledRewardVideo)
        _tmpIsEnabledRewardVideo = _tmp_2 != 0
        val _tmpTriedFeatureKey: String?
        if (_cursor.isNull(_columnIndexOfTriedFeatureKey)) {
          _tmpTriedFeatureKey = null
        } else {
          _tmpTriedFeatureKey = _cursor.getString(_columnIndexOfTriedFeatureKey)
        }
        val _tmpIsImportProject: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_columnIndexOfIsImportProject)
        _tmpIsImportProject = _tmp_3 != 0
        val _tmpOriginType: String?
        if (_cursor.isNull(_columnIndexOfOriginType)) {
          _tmpOriginType = null
        } else {
          _tmpOriginType = _cursor.getString(_columnIndexOfOriginType)
        }
        val _tmpSourceProject: String?
        if (_cursor.isNull(_columnIndexOfSourceProject)) {
          _tmpSourceProject = null
        } else {
          _tmpSourceProject = _cursor.getString(_columnIndexOfSourceProject)
        }
        val _tmpProjectOwnerInfo: ProjectOwner?
        val _tmp_4: String?
        if (_cursor.isNull(_columnIndexOfProjectOwnerInfo)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfProjectOwnerInfo)
        }
        // Owner info follows the same rule as frame labels: a NULL column and a JSON null both
        // leave it null.
        _tmpProjectOwnerInfo = _tmp_4?.let { ownerConverter.moshi.adapter(ProjectOwner::class.java).fromJson(it) }
        // Each `!!` turns a NULL in that column into a NullPointerException. For example, a row
        // with NULL cover_url makes the whole call throw instead of returning null. Only the frame
        // labels and owner info may stay null.
        _result = ProjectEntity(_tmpProjectId!!,_tmpProjectName!!,_tmpProjectVersion,_tmpCreateTime,_tmpLastVisitTime,_tmpExportResolution!!,_tmpAspectRatio!!,_tmpWidth,_tmpHeight,_tmpFrameRate!!,_tmpCoverUrl!!,_tmpFrameCount,_tmpFrameLabelInfo,_tmpShowGrid,_tmpPreviewLevel,_tmpEmptyObjectNameSerialNumber,_tmpCompositionNameSerialNumber,_tmpCameraNameSerialNumber,_tmpIsEnabledRewardVideo,_tmpTriedFeatureKey!!,_tmpIsImportProject,_tmpOriginType!!,_tmpSourceProject!!,_tmpProjectOwnerInfo)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed and the statement released back to Room's pool on every exit,
      // including exceptions thrown while converting.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Deletes the listed layers through ListCallable with number 1 and returns its Int result.
   */
  public override suspend fun deleteLayersByIds(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 1)) as Int

  /**
   * The reward-video flag is written with FlagCallable number 1. The callable's result is not
   * returned.
   */
  public override suspend fun updateRewardVideoEnabled(id: String, flag: Boolean) {
    CoroutinesRoom.execute(__db, true, FlagCallable(this, flag, id, 1))
  }

  /**
   * Deletes a project's keyframes by id through IdCallable with number 10.
   */
  public override suspend fun deleteKeyframesOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 10)) as Int

  /**
   * Same pattern as getProjectEntity, but for project_unlock, and it reads only project_id and
   * juice_amount.
   */
  public override fun getProject(projectId: String): ProjectUnlockEntity? {
    val _sql: String = "SELECT * FROM project_unlock WHERE project_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (projectId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, projectId)
    }
    // Like every blocking method here, this is rejected from a coroutine carrying a suspending
    // transaction it does not hold.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_cursor, "project_id")
      val _columnIndexOfJuiceAmount: Int = getColumnIndexOrThrow(_cursor, "juice_amount")
      val _result: ProjectUnlockEntity?
      if (_cursor.moveToFirst()) {
        val _tmpProjectId: String?
        if (_cursor.isNull(_columnIndexOfProjectId)) {
          _tmpProjectId = null
        } else {
          _tmpProjectId = _cursor.getString(_columnIndexOfProjectId)
        }
        val _tmpJuiceAmount: Int
        _tmpJuiceAmount = _cursor.getInt(_columnIndexOfJuiceAmount)
        // A NULL project_id throws here, while juice_amount is read with getInt and has no null
        // check.
        _result = ProjectUnlockEntity(_tmpProjectId!!,_tmpJuiceAmount)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The composition, its layer and the four lists are inserted through the default body in one
   * transaction.
   */
  public override suspend fun insertProjectGraph(
    composition: CompositionEntity,
    layer: LayerEntity,
    tracks: ArrayList<*>,
    effects: ArrayList<*>,
    effectProperties: ArrayList<*>,
    extras: ArrayList<*>,
  ) = __db.withTransaction {
    super.insertProjectGraph(composition, layer, tracks, effects, effectProperties, extras)
  }

  /**
   * Whatever writes the default body makes for key commit together, or roll back together if any
   * one of them fails.
   */
  public override suspend fun replaceKeyframes(key: String, keyframes: ArrayList<*>) =
      __db.withTransaction {
    super.replaceKeyframes(key, keyframes)
  }

  /**
   * Effect inserts return the callable's result cast to List<Long>.
   */
  public override suspend fun insertEffects(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 5)) as List<Long>

  /**
   * Blocking read of one template_projects row. It follows the same name lookup and first-row
   * rules as getProjectEntity.
   */
  public override fun getProjectComposition(projectId: String): TemplateProjectEntity? {
    val _sql: String = "SELECT * FROM template_projects WHERE project_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (projectId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, projectId)
    }
    // Checked before the query, as in the other blocking reads.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_cursor, "project_id")
      val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_cursor, "project_name")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
      val _columnIndexOfLastVisitTime: Int = getColumnIndexOrThrow(_cursor, "last_visit_time")
      val _columnIndexOfIsTemplate: Int = getColumnIndexOrThrow(_cursor, "is_template")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_cursor, "author")
      val _columnIndexOfFrameRate: Int = getColumnIndexOrThrow(_cursor, "frame_rate")
      val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
      val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
      val _columnIndexOfFrameCount: Int = getColumnIndexOrThrow(_cursor, "frame_count")
      val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_cursor, "cover_url")
      val _columnIndexOfDescVideoUrl: Int = getColumnIndexOrThrow(_cursor, "desc_video_url")
      val _columnIndexOfJuiceAmount: Int = getColumnIndexOrThrow(_cursor, "juice_amount")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _columnIndexOfOriginType: Int = getColumnIndexOrThrow(_cursor, "origin_type")
      val _columnIndexOfSourceProject: Int = getColumnIndexOrThrow(_cursor, "source_project")
      val _columnIndexOfTemplateVersion: Int = getColumnIndexOrThrow(_cursor, "template_version")
      val _result: TemplateProjectEntity?
      if (_cursor.moveToFirst()) {
        val _tmpProjectId: String?
        if (_cursor.isNull(_columnIndexOfProjectId)) {
          _tmpProjectId = null
        } else {
          _tmpProjectId = _cursor.getString(_columnIndexOfProjectId)
        }
        val _tmpProjectName: String?
        if (_cursor.isNull(_columnIndexOfProjectName)) {
          _tmpProjectName = null
        } else {
          _tmpProjectName = _cursor.getString(_columnIndexOfProjectName)
        }
        val _tmpUserId: String?
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_columnIndexOfUserId)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
        // user_id, update_time, width and height are the only columns kept nullable into
        // TemplateProjectEntity. The other string columns are forced with `!!` when the entity is
        // built.
        val _tmpUpdateTime: Long?
        if (_cursor.isNull(_columnIndexOfUpdateTime)) {
          _tmpUpdateTime = null
        } else {
          _tmpUpdateTime = _cursor.getLong(_columnIndexOfUpdateTime)
        }
        val _tmpLastVisitTime: Long
        _tmpLastVisitTime = _cursor.getLong(_columnIndexOfLastVisitTime)
        val _tmpIsTemplate: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_columnIndexOfIsTemplate)
        _tmpIsTemplate = _tmp != 0
        val _tmpAuthor: String?
        if (_cursor.isNull(_columnIndexOfAuthor)) {
          _tmpAuthor = null
        } else {
          _tmpAuthor = _cursor.getString(_columnIndexOfAuthor)
        }
        val _tmpFrameRate: String?
        if (_cursor.isNull(_columnIndexOfFrameRate)) {
          _tmpFrameRate = null
        } else {
          _tmpFrameRate = _cursor.getString(_columnIndexOfFrameRate)
        }
        val _tmpWidth: Int?
        if (_cursor.isNull(_columnIndexOfWidth)) {
          _tmpWidth = null
        } else {
          _tmpWidth = _cursor.getInt(_columnIndexOfWidth)
        }
        val _tmpHeight: Int?
        if (_cursor.isNull(_columnIndexOfHeight)) {
          _tmpHeight = null
        } else {
          _tmpHeight = _cursor.getInt(_columnIndexOfHeight)
        }
        val _tmpFrameCount: Int
        _tmpFrameCount = _cursor.getInt(_columnIndexOfFrameCount)
        val _tmpCoverUrl: String?
        if (_cursor.isNull(_columnIndexOfCoverUrl)) {
          _tmpCoverUrl = null
        } else {
          _tmpCoverUrl = _cursor.getString(_columnIndexOfCoverUrl)
        }
        val _tmpDescVideoUrl: String?
        if (_cursor.isNull(_columnIndexOfDescVideoUrl)) {
          _tmpDescVideoUrl = null
        } else {
          _tmpDescVideoUrl = _cursor.getString(_columnIndexOfDescVideoUrl)
        }
        val _tmpJuiceAmount: Int
        _tmpJuiceAmount = _cursor.getInt(_columnIndexOfJuiceAmount)
        val _tmpFileSize: Int
        _tmpFileSize = _cursor.getInt(_columnIndexOfFileSize)
        val _tmpOriginType: String?
        if (_cursor.isNull(_columnIndexOfOriginType)) {
          _tmpOriginType = null
        } else {
          _tmpOriginType = _cursor.getString(_columnIndexOfOriginType)
        }
        val _tmpSourceProject: String?
        if (_cursor.isNull(_columnIndexOfSourceProject)) {
          _tmpSourceProject = null
        } else {
          _tmpSourceProject = _cursor.getString(_columnIndexOfSourceProject)
        }
        val _tmpTemplateVersion: Int
        _tmpTemplateVersion = _cursor.getInt(_columnIndexOfTemplateVersion)
        // A NULL in any forced column, such as author or desc_video_url, throws
        // NullPointerException instead of returning null.
        _result = TemplateProjectEntity(_tmpProjectId!!,_tmpProjectName!!,_tmpUserId,_tmpCreateTime,_tmpUpdateTime,_tmpLastVisitTime,_tmpIsTemplate,_tmpAuthor!!,_tmpFrameRate!!,_tmpWidth,_tmpHeight,_tmpFrameCount,_tmpCoverUrl!!,_tmpDescVideoUrl!!,_tmpJuiceAmount,_tmpFileSize,_tmpOriginType!!,_tmpSourceProject!!,_tmpTemplateVersion)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Deletes a template project by id through IdCallable with number 1.
   */
  public override suspend fun deleteTemplateProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 1)) as Int

  /**
   * number goes before id in NumberCallable's arguments. Nothing is returned.
   */
  public override suspend fun updateEmptyObjectNameSerial(id: String, number: Int) {
    CoroutinesRoom.execute(__db, true, NumberCallable(this, number, id, 0))
  }

  /**
   * ValueCallable is shared by three methods. Here the FrameLabelInfo object goes in with number
   * 1, while updateTransform and updateProjectOwner use 0 and 2.
   */
  public override suspend fun updateFrameLabel(projectId: String, frameLabelInfo: FrameLabelInfo) {
    CoroutinesRoom.execute(__db, true, ValueCallable(this, frameLabelInfo, projectId, 1))
  }

  /**
   * Deletes a project's compositions by id through IdCallable with number 3.
   */
  public override suspend fun deleteCompositionsOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 3)) as Int

  /**
   * Assets are inserted through the default body in one transaction.
   */
  public override suspend fun insertProjectAssets(entities: List<*>) = __db.withTransaction {
    super.insertProjectAssets(entities)
  }

  /**
   * Blocking update of one ProjectUnlockEntity. It has the same transaction shape as insertProject
   * and returns the adapter's handle result.
   */
  public override fun updateProject(entity: ProjectUnlockEntity): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // An exception here skips the success mark, so endTransaction rolls the update back.
      val _result: Int = projectUnlockUpdateAdapter.handle(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The project's entities are saved through the default body in one transaction.
   */
  public override suspend fun saveProjectContent(projectId: String, entities: List<*>) = __db.withTransaction {
    super.saveProjectContent(projectId, entities)
  }

  /**
   * Asset sync runs as one transaction through the default body.
   */
  public override suspend fun syncProjectAssets(entities: List<*>) = __db.withTransaction {
    super.syncProjectAssets(entities)
  }

  /**
   * Deletes a project's particle properties by id through IdCallable with number 8.
   */
  public override suspend fun deleteParticlePropertiesOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 8)) as Int

  /**
   * upsertProjectComposition, insertProjectComposition and updateComposition all use
   * TemplateProjectCallable, with numbers 1, 0 and 2.
   */
  public override suspend fun upsertProjectComposition(entity: TemplateProjectEntity): Long = CoroutinesRoom.execute(__db, true, TemplateProjectCallable(this, entity, 1)) as Long

  /**
   * Deletes the keyframes for one key through IdCallable with number 9.
   */
  public override suspend fun deleteKeyframesByKey(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 9)) as Int

  /**
   * Returns the callable's Int without a cast. horizontalScrollOffset, scaleLevel and projectId
   * reach the callable in that order.
   */
  public override suspend fun updateBlend(
    projectId: String,
    horizontalScrollOffset: Int,
    scaleLevel: Float,
  ): Int = CoroutinesRoom.execute(__db, true, UpdateFloatStringCallable(this, horizontalScrollOffset, scaleLevel, projectId))

  /**
   * Deletes a project by id through IdCallable with number 0.
   */
  public override suspend fun deleteProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 0)) as Int

  /**
   * The project and its items are written together through the default body in one transaction.
   */
  public override suspend fun saveProjectWithItems(project: ProjectEntity, items: List<*>) =
      __db.withTransaction {
    super.saveProjectWithItems(project, items)
  }

  /**
   * Deletes compositions by entity through ListCallable with number 10.
   */
  public override suspend fun deleteCompositions(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 10)) as Int

  public override suspend fun insertParticleProperties(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 7)) as List<Long>

  public override suspend fun insertLayers(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 4)) as List<Long>

  public override suspend fun insertEffectProperties(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 6)) as List<Long>

  public override suspend fun updateParticleProperties(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 22)) as Int

  /**
   * The insert returns the callable's result cast to Long.
   */
  public override suspend fun insertProjectComposition(entity: TemplateProjectEntity): Long = CoroutinesRoom.execute(__db, true, TemplateProjectCallable(this, entity, 0)) as Long

  /**
   * The transform object and id go to ValueCallable with number 0, and the Int result is returned.
   */
  public override suspend fun updateTransform(id: String, transform: TransformEntity): Int = CoroutinesRoom.execute(__db, true, ValueCallable(this, transform, id, 0)) as Int

  public override suspend fun updateTracks(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 18)) as Int

  public override suspend fun updateEffects(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 20)) as Int

  public override suspend fun deleteParticleProperties(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 15)) as Int

  public override suspend fun deleteEffects(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 13)) as Int

  /**
   * insertProject and updateProjectEntity share ProjectCallable, with numbers 0 and 1. Only the
   * insert returns a result.
   */
  public override suspend fun insertProject(entity: ProjectEntity): Long = CoroutinesRoom.execute(__db, true, ProjectCallable(this, entity, 0)) as Long

  public override suspend fun updateProjectEntity(entity: ProjectEntity) {
    CoroutinesRoom.execute(__db, true, ProjectCallable(this, entity, 1))
  }

  public override suspend fun insertKeyframes(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 8)) as List<Long>

  /**
   * level is passed before projectId to UpdateOpacityCallable, and no result is returned.
   */
  public override suspend fun updateScaleLevel(projectId: String, level: Float) {
    CoroutinesRoom.execute(__db, true, UpdateOpacityCallable(this, level, projectId))
  }

  /**
   * Emits all projects rows as a Flow, re-queried after any write to projects.
   */
  public override fun observeProjectList(): Flow<List<ProjectEntity>> {
    val _sql: String = "SELECT * FROM projects"
    // No placeholders, so no bind arguments are needed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _tableNames: Array<String> = arrayOf("projects")
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.createFlow(__db, false, _tableNames, QueryCallable(this, _statement, 0)) as Flow<List<ProjectEntity>>
  }

  /**
   * Deletes a project's layers by id through IdCallable with number 5.
   */
  public override suspend fun deleteLayersOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 5)) as Int

  public override suspend fun deleteTracks(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 11)) as Int

  /**
   * The transform and items for id are updated through the default body in one transaction.
   */
  public override suspend fun updateTransformWithItems(
    id: String,
    transform: TransformEntity,
    items: ArrayList<*>,
  ) = __db.withTransaction {
    super.updateTransformWithItems(id, transform, items)
  }

  /**
   * Deletes a project's tracks by id through IdCallable with number 4.
   */
  public override suspend fun deleteTracksOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 4)) as Int

  /**
   * Hands off to UpdateTimeCallable, which opens its own transaction after the dispatcher chosen
   * here.
   */
  public override suspend fun updateProjectTime(id: String, time: Long) {
    CoroutinesRoom.execute(__db, true, UpdateTimeCallable(this, time, id))
  }

  public override suspend fun insertTracks(entities: List<*>): List<Long> = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 3)) as List<Long>

  /**
   * The project's file records are deleted through the default body in one transaction.
   */
  public override suspend fun deleteProjectFiles(projectId: String) = __db.withTransaction {
    super.deleteProjectFiles(projectId)
  }

  public override suspend fun deleteKeyframes(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 16)) as Int

  /**
   * Deletes a project's effect properties by id through IdCallable with number 7.
   */
  public override suspend fun deleteEffectPropertiesOfProject(id: String): Int = CoroutinesRoom.execute(__db, true, IdCallable(this, id, 7)) as Int

  public override suspend fun deleteLayers(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 12)) as Int

  /**
   * Uses insertAdapter15 through InsertEntityCallable and returns its Long directly. insertLayer
   * uses convertingInsertAdapter6 the same way.
   */
  public override suspend fun insertComposition(composition: CompositionEntity): Long = CoroutinesRoom.execute(__db, true, InsertEntityCallable(this, insertAdapter15, composition))

  /**
   * Blocking read of the project_layers rows of projectId whose layer_id is in layerIds. The SQL
   * is built per call because the number of placeholders follows the list size.
   */
  public override fun getLayerIds(projectId: String, layerIds: ArrayList<String>): ArrayList<LayerEntity> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM project_layers WHERE project_id = (")
    _stringBuilder.append("?")
    _stringBuilder.append(") AND layer_id in (")
    val _inputSize: Int = layerIds.size
    // For 3 ids this yields SELECT * FROM project_layers WHERE project_id = (?) AND layer_id in
    // (?,?,?) with 4 arguments. An empty list leaves in (), which SQLite accepts and which matches
    // no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One argument for projectId plus one per id. For 3 ids that is 4, and the acquired query must
    // hold exactly that many.
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (projectId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, projectId)
    }
    // Layer ids start at argument 2, because argument 1 holds projectId.
    _argIndex = 2
    for (_item: String in layerIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // Arguments are fully bound before the check and the query.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfLayerId: Int = getColumnIndexOrThrow(_cursor, "layer_id")
      val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor, "track_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _columnIndexOfStartFrame: Int = getColumnIndexOrThrow(_cursor, "start_frame")
      val _columnIndexOfFrameCount: Int = getColumnIndexOrThrow(_cursor, "frame_count")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_cursor, "parent_id")
      val _columnIndexOfEnable: Int = getColumnIndexOrThrow(_cursor, "enable")
      val _columnIndexOfTransform: Int = getColumnIndexOrThrow(_cursor, "transform")
      val _columnIndexOfBlendMode: Int = getColumnIndexOrThrow(_cursor, "blend_mode")
      val _columnIndexOfOpacity: Int = getColumnIndexOrThrow(_cursor, "opacity")
      val _columnIndexOfBlurValue: Int = getColumnIndexOrThrow(_cursor, "blur_value")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _columnIndexOfEnablePreload: Int = getColumnIndexOrThrow(_cursor, "enable_prerender")
      val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_cursor, "project_id")
      val _columnIndexOfEnable3D: Int = getColumnIndexOrThrow(_cursor, "enable_3d")
      // Row order follows SQLite, not layerIds. An id listed twice still yields its row once, and
      // ids with no row are simply absent.
      val _result: ArrayList<LayerEntity> = ArrayList<LayerEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_1: LayerEntity
        val _tmpLayerId: String?
        if (_cursor.isNull(_columnIndexOfLayerId)) {
          _tmpLayerId = null
        } else {
          _tmpLayerId = _cursor.getString(_columnIndexOfLayerId)
        }
        val _tmpTrackId: String?
        if (_cursor.isNull(_columnIndexOfTrackId)) {
          _tmpTrackId = null
        } else {
          _tmpTrackId = _cursor.getString(_columnIndexOfTrackId)
        }
        // type is read without a null check. stringToLayerType maps null to null, which the `!!`
        // below turns into a NullPointerException, and it throws IllegalArgumentException for any
        // unrecognised name.
        val _tmpType: LayerType?
        _tmpType = stringToLayerType(_cursor.getString(_columnIndexOfType))
        val _tmpStartFrame: Int
        _tmpStartFrame = _cursor.getInt(_columnIndexOfStartFrame)
        val _tmpFrameCount: Int
        _tmpFrameCount = _cursor.getInt(_columnIndexOfFrameCount)
        val _tmpName: String?
        if (_cursor.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_columnIndexOfName)
        }
        val _tmpParentId: String?
        if (_cursor.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _cursor.getString(_columnIndexOfParentId)
        }
        val _tmpEnable: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_columnIndexOfEnable)
        _tmpEnable = _tmp != 0
        val _tmpTransform: TransformEntity
        val _tmp_1: String?
        if (_cursor.isNull(_columnIndexOfTransform)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_columnIndexOfTransform)
        }
        // Unlike content, transform is required. A decode that returns null fails the whole read
        // with IllegalStateException.
        val _tmp_2: TransformEntity? = transformConverter.moshi.adapter(TransformEntity::class.java).fromJson(_tmp_1)
        if (_tmp_2 == null) {
          throw IllegalStateException("Expected non-null us.renbenix.cyvevia.database.model.TransformEntity, but it was null.")
        } else {
          _tmpTransform = _tmp_2
        }
        val _tmpBlendMode: Int
        _tmpBlendMode = _cursor.getInt(_columnIndexOfBlendMode)
        val _tmpOpacity: Float
        _tmpOpacity = _cursor.getFloat(_columnIndexOfOpacity)
        val _tmpBlurValue: Int
        _tmpBlurValue = _cursor.getInt(_columnIndexOfBlurValue)
        val _tmpContent: ContentEntity?
        val _tmp_3: String?
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_columnIndexOfContent)
        }
        // content stays null when the column is NULL, and no exception is raised for it.
        _tmpContent = _tmp_3?.let { contentConverter.parseContent(it) }
        val _tmpEnablePreload: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_columnIndexOfEnablePreload)
        _tmpEnablePreload = _tmp_4 != 0
        val _tmpProjectId: String?
        if (_cursor.isNull(_columnIndexOfProjectId)) {
          _tmpProjectId = null
        } else {
          _tmpProjectId = _cursor.getString(_columnIndexOfProjectId)
        }
        val _tmpEnable3D: Boolean
        val _tmp_5: Int
        _tmp_5 = _cursor.getInt(_columnIndexOfEnable3D)
        _tmpEnable3D = _tmp_5 != 0
        // layer_id, track_id, type and project_id must be non-null. name, parent_id and content
        // may be null.
        _item_1 = LayerEntity(_tmpLayerId!!,_tmpTrackId!!,_tmpType!!,_tmpStartFrame,_tmpFrameCount,_tmpName,_tmpParentId,_tmpEnable,_tmpTransform,_tmpBlendMode,_tmpOpacity,_tmpBlurValue,_tmpContent,_tmpEnablePreload,_tmpProjectId!!,_tmpEnable3D)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The composition entity is updated through TemplateProjectCallable with number 2, and the
   * result is discarded.
   */
  public override suspend fun updateComposition(entity: TemplateProjectEntity) {
    CoroutinesRoom.execute(__db, true, TemplateProjectCallable(this, entity, 2))
  }

  /**
   * The property and its keyframes are written through the default body in one transaction.
   */
  public override suspend fun updateEffectPropertyWithKeyframes(
    property: EffectPropertyEntity,
    keyframes: ArrayList<*>,
  ) = __db.withTransaction {
    super.updateEffectPropertyWithKeyframes(property, keyframes)
  }

  /**
   * Updates compositions by entity through ListCallable with number 17.
   */
  public override suspend fun updateCompositions(entities: List<*>): Int = CoroutinesRoom.execute(__db, true, ListCallable(this, entities, 17)) as Int

  /**
   * Returns 0 both when no row matches and when the stored value is 0, so callers cannot tell a
   * missing project from a zero time.
   */
  public override fun getTemplateUpdateTime(projectId: String): Long {
    val _sql: String = "SELECT update_time FROM template_projects WHERE project_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (projectId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, projectId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column 0 is update_time, the only selected column. Only the first row is read.
      return if (_cursor.moveToFirst()) _cursor.getLong(0) else 0L
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Inserts one layer through convertingInsertAdapter6 and returns the Long from
   * InsertEntityCallable.
   */
  public override suspend fun insertLayer(layer: LayerEntity): Long = CoroutinesRoom.execute(__db, true, InsertEntityCallable(this, convertingInsertAdapter6, layer))

  /**
   * The ProjectOwner object goes to ValueCallable with number 2, and no result is returned.
   */
  public override suspend fun updateProjectOwner(projectId: String, owner: ProjectOwner) {
    CoroutinesRoom.execute(__db, true, ValueCallable(this, owner, projectId, 2))
  }

  /**
   * Each enum converter maps a constant to its exact name and back again. Names are
   * case-sensitive, so a stored "photo" is rejected while "PHOTO" reads as LayerType.PHOTO.
   */
  public companion object {
    /**
     * null maps to null, and each listed constant maps to its own name, so GIF becomes "GIF". A
     * constant without a branch throws IllegalArgumentException, so a new LayerType value needs a
     * branch here and in stringToLayerType before it can be stored and read back.
     */
    @JvmStatic
    public fun layerTypeToString(_converter: ProjectDaoImpl?, value: LayerType?): String? {
      val _converted_value: String?
      when (value) {
        null -> _converted_value = null
        LayerType.EMPTY -> _converted_value = "EMPTY"
        LayerType.PHOTO -> _converted_value = "PHOTO"
        LayerType.VIDEO -> _converted_value = "VIDEO"
        LayerType.VECTORS -> _converted_value = "VECTORS"
        LayerType.GIF -> _converted_value = "GIF"
        LayerType.ADJUST -> _converted_value = "ADJUST"
        LayerType.TEXT -> _converted_value = "TEXT"
        LayerType.CAMERA -> _converted_value = "CAMERA"
        LayerType.MODEL3D -> _converted_value = "MODEL3D"
        LayerType.VECTOR_LINE -> _converted_value = "VECTOR_LINE"
        LayerType.PARTICLE -> _converted_value = "PARTICLE"
        LayerType.DYNAMIC_VIDEO -> _converted_value = "DYNAMIC_VIDEO"
        LayerType.DYNAMIC_IMAGE -> _converted_value = "DYNAMIC_IMAGE"
        LayerType.OBSERVATION_CAMERA -> _converted_value = "OBSERVATION_CAMERA"
        LayerType.AUDIO -> _converted_value = "AUDIO"
        LayerType.EMPTY_VIDEO -> _converted_value = "EMPTY_VIDEO"
        LayerType.EMPTY_AUDIO -> _converted_value = "EMPTY_AUDIO"
        LayerType.COMPOSITION -> _converted_value = "COMPOSITION"
        LayerType.UNKNOWN -> _converted_value = "UNKNOWN"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
      }
      return _converted_value
    }

    /**
     * Same contract for PropertyValueType. For example, COLOR_KEY is written as "COLOR_KEY" and
     * read back as COLOR_KEY.
     */
    @JvmStatic
    public fun propertyValueTypeToString(_converter: ProjectDaoImpl?, value: PropertyValueType?):
        String? {
      val _converted_value: String?
      when (value) {
        null -> _converted_value = null
        PropertyValueType.FLOAT -> _converted_value = "FLOAT"
        PropertyValueType.DOUBLE -> _converted_value = "DOUBLE"
        PropertyValueType.INT -> _converted_value = "INT"
        PropertyValueType.BOOL -> _converted_value = "BOOL"
        PropertyValueType.VECTOR2 -> _converted_value = "VECTOR2"
        PropertyValueType.VECTOR3 -> _converted_value = "VECTOR3"
        PropertyValueType.VECTOR4 -> _converted_value = "VECTOR4"
        PropertyValueType.COLOR -> _converted_value = "COLOR"
        PropertyValueType.STRING -> _converted_value = "STRING"
        PropertyValueType.REMAP -> _converted_value = "REMAP"
        PropertyValueType.COLOR_KEY -> _converted_value = "COLOR_KEY"
        PropertyValueType.ALPHA_KEY -> _converted_value = "ALPHA_KEY"
        PropertyValueType.PARTICLE_LIFE -> _converted_value = "PARTICLE_LIFE"
        PropertyValueType.UNKNOWN -> _converted_value = "UNKNOWN"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
      }
      return _converted_value
    }

    /**
     * Same contract for TrackType's five listed constants.
     */
    @JvmStatic
    public fun trackTypeToString(_converter: ProjectDaoImpl?, value: TrackType?): String? {
      val _converted_value: String?
      when (value) {
        null -> _converted_value = null
        TrackType.AUDIO -> _converted_value = "AUDIO"
        TrackType.EMPTY_AUDIO -> _converted_value = "EMPTY_AUDIO"
        TrackType.EMPTY_VIDEO -> _converted_value = "EMPTY_VIDEO"
        TrackType.OTHER -> _converted_value = "OTHER"
        TrackType.UNKNOWN -> _converted_value = "UNKNOWN"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
      }
      return _converted_value
    }

    /**
     * Same contract for UIType's ten listed constants. For example, TRIPLE_RANGE is written as
     * "TRIPLE_RANGE".
     */
    @JvmStatic
    public fun uiTypeToString(_converter: ProjectDaoImpl?, value: UIType?): String? {
      val _converted_value: String?
      when (value) {
        null -> _converted_value = null
        UIType.RANGE -> _converted_value = "RANGE"
        UIType.SWITCH -> _converted_value = "SWITCH"
        UIType.COLOR -> _converted_value = "COLOR"
        UIType.LIST -> _converted_value = "LIST"
        UIType.POSITION -> _converted_value = "POSITION"
        UIType.TRIPLE_RANGE -> _converted_value = "TRIPLE_RANGE"
        UIType.HSL -> _converted_value = "HSL"
        UIType.CHANNEL_MAP -> _converted_value = "CHANNEL_MAP"
        UIType.COLOR_WITH_ALPHA -> _converted_value = "COLOR_WITH_ALPHA"
        UIType.UNKNOWN -> _converted_value = "UNKNOWN"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
      }
      return _converted_value
    }

    /**
     * Inverse of layerTypeToString. null gives null, and text outside the 19 listed names throws
     * IllegalArgumentException. Only the exact text "UNKNOWN" maps to LayerType.UNKNOWN, so
     * "Model3D" throws while "MODEL3D" gives MODEL3D.
     */
    @JvmStatic
    public fun stringToLayerType(value: String?): LayerType? {
      val _converted_value: LayerType?
      when (value) {
        null -> _converted_value = null
        "EMPTY" -> _converted_value = LayerType.EMPTY
        "PHOTO" -> _converted_value = LayerType.PHOTO
        "VIDEO" -> _converted_value = LayerType.VIDEO
        "VECTORS" -> _converted_value = LayerType.VECTORS
        "GIF" -> _converted_value = LayerType.GIF
        "ADJUST" -> _converted_value = LayerType.ADJUST
        "TEXT" -> _converted_value = LayerType.TEXT
        "CAMERA" -> _converted_value = LayerType.CAMERA
        "MODEL3D" -> _converted_value = LayerType.MODEL3D
        "VECTOR_LINE" -> _converted_value = LayerType.VECTOR_LINE
        "PARTICLE" -> _converted_value = LayerType.PARTICLE
        "DYNAMIC_VIDEO" -> _converted_value = LayerType.DYNAMIC_VIDEO
        "DYNAMIC_IMAGE" -> _converted_value = LayerType.DYNAMIC_IMAGE
        "OBSERVATION_CAMERA" -> _converted_value = LayerType.OBSERVATION_CAMERA
        "AUDIO" -> _converted_value = LayerType.AUDIO
        "EMPTY_VIDEO" -> _converted_value = LayerType.EMPTY_VIDEO
        "EMPTY_AUDIO" -> _converted_value = LayerType.EMPTY_AUDIO
        "COMPOSITION" -> _converted_value = LayerType.COMPOSITION
        "UNKNOWN" -> _converted_value = LayerType.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
      }
      return _converted_value
    }

    /**
     * Inverse of propertyValueTypeToString over its 14 names. Any other non-null text throws
     * IllegalArgumentException instead of falling back to UNKNOWN.
     */
    @JvmStatic
    public fun stringToPropertyValueType(value: String?): PropertyValueType? {
      val _converted_value: PropertyValueType?
      when (value) {
        null -> _converted_value = null
        "FLOAT" -> _converted_value = PropertyValueType.FLOAT
        "DOUBLE" -> _converted_value = PropertyValueType.DOUBLE
        "INT" -> _converted_value = PropertyValueType.INT
        "BOOL" -> _converted_value = PropertyValueType.BOOL
        "VECTOR2" -> _converted_value = PropertyValueType.VECTOR2
        "VECTOR3" -> _converted_value = PropertyValueType.VECTOR3
        "VECTOR4" -> _converted_value = PropertyValueType.VECTOR4
        "COLOR" -> _converted_value = PropertyValueType.COLOR
        "STRING" -> _converted_value = PropertyValueType.STRING
        "REMAP" -> _converted_value = PropertyValueType.REMAP
        "COLOR_KEY" -> _converted_value = PropertyValueType.COLOR_KEY
        "ALPHA_KEY" -> _converted_value = PropertyValueType.ALPHA_KEY
        "PARTICLE_LIFE" -> _converted_value = PropertyValueType.PARTICLE_LIFE
        "UNKNOWN" -> _converted_value = PropertyValueType.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
      }
      return _converted_value
    }

    /**
     * Inverse of uiTypeToString over its 10 names. Unlisted text throws IllegalArgumentException,
     * and null passes through as null.
     */
    @JvmStatic
    public fun stringToUiType(value: String?): UIType? {
      val _converted_value: UIType?
      when (value) {
        null -> _converted_value = null
        "RANGE" -> _converted_value = UIType.RANGE
        "SWITCH" -> _converted_value = UIType.SWITCH
        "COLOR" -> _converted_value = UIType.COLOR
        "LIST" -> _converted_value = UIType.LIST
        "POSITION" -> _converted_value = UIType.POSITION
        "TRIPLE_RANGE" -> _converted_value = UIType.TRIPLE_RANGE
        "HSL" -> _converted_value = UIType.HSL
        "CHANNEL_MAP" -> _converted_value = UIType.CHANNEL_MAP
        "COLOR_WITH_ALPHA" -> _converted_value = UIType.COLOR_WITH_ALPHA
        "UNKNOWN" -> _converted_value = UIType.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
      }
      return _converted_value
    }
  }
}

/**
 * Writes last_visit_time of one project (updateProjectTime) through the DAO's shared statement.
 */
class UpdateTimeCallable(
  private val dao: ProjectDaoImpl,
  private val time: Long,
  private val projectId: String?,
) : java.util.concurrent.Callable<Unit> {
  /**
   * Binds, executes and releases within one call. The statement is bound before the transaction
   * starts.
   */
  override fun call() {
    val stmt = dao.sharedStatement19.acquire()
    // time fills the first placeholder and projectId the second. A null projectId binds SQL NULL.
    stmt.bindLong(1, time)
    if (projectId == null) stmt.bindNull(2) else stmt.bindString(2, projectId)
    dao.__db.beginTransaction()
    try {
      // The count of changed rows is not returned, so a projectId with no row completes without
      // any signal.
      stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
      // release follows endTransaction in the same finally block, so the shared statement is
      // handed back even when the update throws.
      dao.sharedStatement19.release(stmt)
    }
  }
}

/**
 * Inserts one composition (insertComposition) or one layer (insertLayer) in its own transaction
 * and returns the new row id, -1 when the row was ignored.
 */
class InsertEntityCallable(
  private val dao: ProjectDaoImpl,
  private val adapter: androidx.room.EntityInsertionAdapter<*>,
  private val entity: Any,
) : java.util.concurrent.Callable<Long> {
  /**
   * Opens a transaction per call. If it runs inside an outer transaction, because
   * CoroutinesRoom.execute found one already held, this beginTransaction nests within it and the
   * outer transaction decides the commit.
   */
  override fun call(): Long {
    dao.__db.beginTransaction()
    try {
      // The adapter is cast to accept Any, so an entity of the wrong type for its adapter fails
      // inside the insert at run time. Success is marked only after insertAndReturnId has
      // returned.
      @Suppress("UNCHECKED_CAST")
      return (adapter as androidx.room.EntityInsertionAdapter<Any>).insertAndReturnId(entity)
        .also { dao.__db.setTransactionSuccessful() }
    } finally {
      dao.__db.endTransaction()
    }
  }
}
