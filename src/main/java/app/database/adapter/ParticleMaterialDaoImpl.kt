/*
 * Implements ParticleMaterialDao on the particle_res table with the same pattern as the material
 * DAO. Inserts, deletes and the suspending id lookup are wrapped in DaoCallable or
 * DeleteStatementCallable objects that receive this DAO and run through CoroutinesRoom.execute,
 * with the writes inside a transaction. The blocking no-argument getParticleMaterial reads the
 * first row inline and decodes its particle_info column from JSON with Moshi. The converter,
 * insert adapter and shared delete statement are built once in init.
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
import app.data.entity.ParticleEntity
import app.datasource.fieldmap.OpsMaterialConverter

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao
import us.renbenix.cyvevia.database.model.ParticleInfoEntity

class ParticleMaterialDaoImpl(
    database: CyveviaDatabase_Impl,
) : ParticleMaterialDao {
    /**
     * Only its moshi instance is used here, to get a ParticleInfoEntity adapter on each blocking
     * read.
     */
    @JvmField
    val __particleConverter = OpsMaterialConverter(2)

    @JvmField
    val db: CyveviaDatabase_Impl

    @JvmField
    val __insertAdapterOfParticleEntity: MultiEntityInsertAdapter

    @JvmField
    val __preparedStmtOfDeleteParticleMaterials: SharedStatement

    init {
        this.db = database
        this.__insertAdapterOfParticleEntity = MultiEntityInsertAdapter(this, database, 1)
        this.__preparedStmtOfDeleteParticleMaterials = SharedStatement(database, 13)
    }

    override suspend fun insertParticleMaterials(entities: ArrayList<ParticleEntity>): Unit {
        // Runs inside a transaction, so the list is stored together or not at all if the task
        // throws.
        val _task = DaoCallable(12, this, entities)
        CoroutinesRoom.execute(this.db, true, _task)
    }

    override suspend fun deleteParticleMaterials(type: Int): Unit {
        // The delete task receives this DAO and the type; it also runs in a transaction.
        val _task = DeleteStatementCallable(this, type, 2)
        CoroutinesRoom.execute(this.db, true, _task)
    }

    override suspend fun getParticleMaterial(id: String?): ParticleEntity? {
        val _sql: String = "SELECT * FROM particle_res where id = ?"
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // A null id binds SQL NULL, which the equality test never matches.
        if (id == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, id)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Here the row mapping is done by a DaoCallable that holds the bound statement, and its
        // result is cast to ParticleEntity?.
        val _task = DaoCallable(13, this, _stmt)
        return CoroutinesRoom.execute(this.db, false, _cancellationSignal, _task) as ParticleEntity?
    }

    /**
     * Blocking read of whichever row SQLite returns first; with no WHERE or ORDER BY, which row
     * that is is not fixed.
     */
    override fun getParticleMaterial(): ParticleEntity? {
        val _sql: String = "SELECT * FROM particle_res LIMIT 1"
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _db: RoomDatabase = this.db
        // Throws if called inside a suspending transaction.
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(_db, _stmt, false, null)
        try {
            // A missing column throws IllegalArgumentException before the row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "category_id")
            val _columnIndexOfDefaultName: Int = getColumnIndexOrThrow(_cursor, "default_name")
            val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "display_name")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_cursor, "cover_url")
            val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_cursor, "is_vip")
            val _columnIndexOfParticleInfo: Int = getColumnIndexOrThrow(_cursor, "particle_info")
            val _result: ParticleEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: String?
                if (_cursor.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_columnIndexOfId)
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
                val _tmpName: String?
                if (_cursor.isNull(_columnIndexOfDisplayName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_columnIndexOfDisplayName)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_columnIndexOfType)
                val _tmpCoverUrl: String?
                if (_cursor.isNull(_columnIndexOfCoverUrl)) {
                    _tmpCoverUrl = null
                } else {
                    _tmpCoverUrl = _cursor.getString(_columnIndexOfCoverUrl)
                }
                val _tmpIsVip: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_columnIndexOfIsVip)
                // Non-zero is_vip means true: 0 gives false and 1 gives true.
                _tmpIsVip = _tmp != 0
                val _tmpParticleInfo: ParticleInfoEntity?
                val _tmp_1: String?
                if (_cursor.isNull(_columnIndexOfParticleInfo)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_columnIndexOfParticleInfo)
                }
                // The stored column holds the particle info as JSON
                _tmpParticleInfo = __particleConverter.moshi.adapter(ParticleInfoEntity::class.java).fromJson(_tmp_1)
                // Moshi returns null when the stored JSON is the literal null; that case ends with
                // IllegalStateException instead of a partial entity.
                if (_tmpParticleInfo == null) {
                    error("Expected non-null us.renbenix.cyvevia.database.model.ParticleInfoEntity, but it was null.")
                } else {
                    // id, category_id, default_name, display_name and cover_url are required; a
                    // NULL in any of them throws NullPointerException at !!.
                    _result =
                        ParticleEntity(_tmpId!!, _tmpCategoryId!!, _tmpDefaultName!!, _tmpName!!, _tmpType, _tmpCoverUrl!!, _tmpIsVip, _tmpParticleInfo)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closes the cursor and returns the pooled query on every exit, including those
            // throws.
            _cursor.close()
            _stmt.release()
        }
    }
}
