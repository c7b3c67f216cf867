/*
 * Implements DynamicMaterialDao on the material_lib_res table through Room's runtime helpers.
 * Inserts and deletes are wrapped in DaoCallable or DeleteStatementCallable objects that receive
 * this DAO and run via CoroutinesRoom.execute inside a transaction. Reads bind a pooled
 * RoomSQLiteQuery and then return a Flow, hand the query to a MaterialQueryCallable, or map the
 * cursor inline. The helper objects are built once in init and kept in JvmField fields beside db.
 */
package app.database.adapter

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.MaterialResEntity
import app.editor.layerinfo.ContentConverter

import kotlinx.coroutines.flow.Flow
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao
import us.renbenix.cyvevia.database.model.MaterialInfoEntity

class DynamicMaterialDaoImpl(
    database: CyveviaDatabase_Impl,
) : DynamicMaterialDao {
    /**
     * Used by the blocking type lookup to turn the res_info text into a MaterialInfoEntity; a null
     * result there is treated as an error.
     */
    @JvmField
    val __materialInfoConverter = ContentConverter(2)

    @JvmField
    val db: CyveviaDatabase_Impl

    @JvmField
    val __insertAdapterOfMaterialResEntity: MultiEntityInsertAdapter

    @JvmField
    val __preparedStmtOfClearAllDynamicMaterials: SharedStatement

    init {
        this.db = database
        this.__insertAdapterOfMaterialResEntity = MultiEntityInsertAdapter(this, database, 0)
        this.__preparedStmtOfClearAllDynamicMaterials = SharedStatement(database, 1)
    }

    override suspend fun insertDynamicMaterials(entities: ArrayList<MaterialResEntity>): Unit {
        val _task = DaoCallable(5, this, entities)
        // Passing true wraps the task in a transaction, so if it throws partway through the list
        // none of the inserted rows are kept.
        CoroutinesRoom.execute(this.db, true, _task)
    }

    override suspend fun deleteDynamicMaterialsByType(type: Int): Unit {
        // The delete task gets this DAO and the type and, like the insert, runs inside a
        // transaction.
        val _task = DeleteStatementCallable(this, type, 1)
        CoroutinesRoom.execute(this.db, true, _task)
    }

    override fun observeDynamicMaterials(type: Int): Flow<List<MaterialResEntity>> {
        val _sql: String = "SELECT * FROM material_lib_res where type = ?"
        // Borrows a pooled statement with one argument slot; SQLite parameters are numbered from
        // 1.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _stmt.bindLong(1, type.toLong())
        val _callable = MaterialQueryCallable(this, _stmt, 1)
        // createFlow re-runs the callable whenever material_lib_res is invalidated, for instance
        // after an insert or delete through this DAO commits, so collectors receive a fresh list;
        // false runs each query outside a transaction.
        return CoroutinesRoom.createFlow(this.db, false, arrayOf("material_lib_res"), _callable) as Flow<List<MaterialResEntity>>
    }

    override suspend fun getDynamicMaterialByName(id: String?): MaterialResEntity? {
        val _sql: String = "SELECT * FROM material_lib_res where id = ?"
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // A null id binds SQL NULL, and id = NULL is never true in SQLite, so that call matches no
        // row.
        if (id == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, id)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        val _callable = MaterialQueryCallable(this, _stmt, 0)
        // The callable's result is cast, so it must yield one entity or null for this statement.
        return CoroutinesRoom.execute(this.db, false, _cancellationSignal, _callable) as MaterialResEntity?
    }

    override fun getDynamicMaterialByType(type: Int): MaterialResEntity? {
        val _sql: String = "SELECT * FROM material_lib_res where type = ? LIMIT 1"
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _stmt.bindLong(1, type.toLong())
        val _db: RoomDatabase = this.db
        _db.assertNotSuspendingTransaction()
        // false skips copying the cursor into memory and null means no cancellation signal, so the
        // cursor stays open until the finally block.
        val _cursor: Cursor = query(_db, _stmt, false, null)
        try {
            // Every column is resolved by name up front, and a missing one throws
            // IllegalArgumentException before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "category_id")
            val _columnIndexOfDefaultName: Int = getColumnIndexOrThrow(_cursor, "default_name")
            val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "display_name")
            val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "icon_path")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_cursor, "is_vip")
            val _columnIndexOfResUrl: Int = getColumnIndexOrThrow(_cursor, "res_url")
            val _columnIndexOfResInfo: Int = getColumnIndexOrThrow(_cursor, " res_info")
            val _result: MaterialResEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: String?
                if (_cursor.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_columnIndexOfId)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_columnIndexOfVersion)
                }
                val _tmpCategoryId: String?
                if (_cursor.isNull(_columnIndexOfCategoryId)) {
                    _tmpCategoryId = null
                } else {
                    _tmpCategoryId = _cursor.getString(_columnIndexOfCategoryId)
                }
                val _tmpDefaultName: String?
                if (_cursor.isNull(_columnIndexOfDefaultName)) {
                    _tmpDefaultName = null
                } else {
                    _tmpDefaultName = _cursor.getString(_columnIndexOfDefaultName)
                }
                val _tmpDisplayName: String?
                if (_cursor.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null
                } else {
                    _tmpDisplayName = _cursor.getString(_columnIndexOfDisplayName)
                }
                val _tmpIconPath: String?
                if (_cursor.isNull(_columnIndexOfIconPath)) {
                    _tmpIconPath = null
                } else {
                    _tmpIconPath = _cursor.getString(_columnIndexOfIconPath)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_columnIndexOfType)
                val _tmpIsVip: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_columnIndexOfIsVip)
                // Any non-zero is_vip counts as true, so 1 or 2 give true and only 0 gives false.
                _tmpIsVip = _tmp != 0
                val _tmpResUrl: String?
                if (_cursor.isNull(_columnIndexOfResUrl)) {
                    _tmpResUrl = null
                } else {
                    _tmpResUrl = _cursor.getString(_columnIndexOfResUrl)
                }
                val _tmpResInfo: MaterialInfoEntity?
                val _tmp_1: String?
                if (_cursor.isNull(_columnIndexOfResInfo)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_columnIndexOfResInfo)
                }
                _tmpResInfo = __materialInfoConverter.parseMaterialInfo(_tmp_1!!)
                // A null MaterialInfoEntity stops the read with IllegalStateException via error().
                if (_tmpResInfo == null) {
                    error("Expected non-null us.renbenix.cyvevia.database.model.MaterialInfoEntity, but it was null.")
                } else {
                    // id, version, default_name, display_name and res_url must be non-null: a NULL
                    // in any of them throws NullPointerException at !!, while category_id and
                    // icon_path may stay null.
                    _result =
                        MaterialResEntity(_tmpId!!, _tmpVersion!!, _tmpCategoryId, _tmpDefaultName!!, _tmpDisplayName!!, _tmpIconPath, _tmpType, _tmpIsVip, _tmpResUrl!!, _tmpResInfo)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on every exit, including the throws above; release hands the statement back to
            // Room's pool for reuse.
            _cursor.close()
            _stmt.release()
        }
    }
}
