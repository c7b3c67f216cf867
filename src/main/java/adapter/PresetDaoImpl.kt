/*
 * Stores and reads PresetEntity rows in preset_entity through Room. The insertion adapter binds
 * each entity's thirteen fields to a positional INSERT OR REPLACE. insertPresets runs that adapter
 * over a whole list inside one transaction. The two load methods each take a pooled statement, run
 * it through CoroutinesRoom and map every row with readPreset. Three things must stay in step: the
 * column order in createQuery, the bind indexes and the column names readPreset looks up. If they
 * drift apart, a field lands in the wrong column, or the read throws on an unknown column.
 */
package adapter

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.PresetEntity
import java.util.concurrent.Callable
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.dao.PresetDao

/**
 * DAO for the preset_entity table: a list of presets goes in as one transaction, a preset is read
 * back by its module (the type column).
 */
class PresetDaoImpl(
    private val database: CyveviaDatabase_Impl,
) : PresetDao {
    /**
     * insert(list) runs this adapter's statement once for each entity, calling bind before each
     * execution.
     */
    private val insertAdapter = object : EntityInsertionAdapter<PresetEntity>(database) {
        // OR REPLACE makes a row that conflicts on a unique key replace the stored row instead of
        // failing the insert.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `preset_entity` (`id`,`category_id`,`name`,`title`,`type`,`cover`,`is_pay`,`duration`,`best_duration`,`shortest_duration`,`version`,`author`,`json_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes are 1-based and follow the column list in createQuery, so id is the first
        // placeholder and json_url the thirteenth.
        override fun bind(statement: SupportSQLiteStatement, entity: PresetEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.categoryId)
            statement.bindString(3, entity.name)
            statement.bindString(4, entity.title)
            statement.bindString(5, entity.type)
            statement.bindString(6, entity.cover)
            // SQLite has no boolean type, so isPay is stored as 1 or 0, and readPreset turns any
            // non-zero value back into true.
            statement.bindLong(7, if (entity.isPay) 1L else 0L)
            // The three durations are floats widened to double for binding and read back with
            // getFloat, so a value such as 2.5f comes back as 2.5f.
            statement.bindDouble(8, entity.duration.toDouble())
            statement.bindDouble(9, entity.bestDuration.toDouble())
            statement.bindDouble(10, entity.shortestDuration.toDouble())
            statement.bindString(11, entity.version)
            statement.bindString(12, entity.author)
            statement.bindString(13, entity.jsonUrl)
        }
    }

    /**
     * The second argument, true, marks the work as transactional, so CoroutinesRoom runs it on
     * Room's transaction dispatcher. An empty list still opens and commits a transaction that
     * writes no rows.
     */
    override suspend fun insertPresets(presets: ArrayList<PresetEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            // The list is written as a whole: if any bind or insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
            // call.
            database.beginTransaction()
            try {
                insertAdapter.insert(presets)
                database.setTransactionSuccessful()
            } finally {
                // endTransaction must run on the failure path too, or the database would stay
                // inside the open transaction.
                database.endTransaction()
            }
        })
    }

    /**
     * Returns the first row whose type equals module, or null when there is none. LIMIT 1 with no
     * ORDER BY leaves unspecified which row comes back when several share a type.
     */
    override suspend fun loadPreset(module: String): PresetEntity? {
        // Takes a statement with one argument slot from Room's pool; the finally block below
        // returns it to the pool.
        val stmt = RoomSQLiteQuery.acquire("SELECT * FROM preset_entity WHERE type = ? LIMIT 1", 1)
        stmt.bindString(1, module)
        // false means a plain read outside a transaction, and the cancellation signal ties the
        // query to the calling coroutine's cancellation.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, stmt, false, null)
            try {
                // moveToFirst is false on an empty result, which is the null case.
                if (cursor.moveToFirst()) {
                    readPreset(cursor)
                } else {
                    null
                }
            } finally {
                // The cursor is closed and the statement released whether the mapping succeeds or
                // throws.
                cursor.close()
                stmt.release()
            }
        })
    }

    /**
     * Returns every preset of the category in the order SQLite yields them, or an empty list when
     * none match.
     */
    override suspend fun loadCategoryPresets(categoryId: String): List<PresetEntity> {
        val stmt = RoomSQLiteQuery.acquire("SELECT * FROM preset_entity WHERE category_id = ?", 1)
        stmt.bindString(1, categoryId)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, stmt, false, null)
            try {
                // cursor.count sizes the list up front, so it does not grow while rows are added.
                val presets = ArrayList<PresetEntity>(cursor.count)
                // The cursor starts before the first row, so moveToNext visits each row exactly
                // once; three rows give three readPreset calls.
                while (cursor.moveToNext()) presets.add(readPreset(cursor))
                presets
            } finally {
                cursor.close()
                stmt.release()
            }
        })
    }

    /** The preset on the cursor's current row. */
    private fun readPreset(cursor: android.database.Cursor) =
        PresetEntity(
            cursor.getString(getColumnIndexOrThrow(cursor, "id")),
            cursor.getString(getColumnIndexOrThrow(cursor, "category_id")),
            cursor.getString(getColumnIndexOrThrow(cursor, "name")),
            cursor.getString(getColumnIndexOrThrow(cursor, "title")),
            cursor.getString(getColumnIndexOrThrow(cursor, "type")),
            cursor.getString(getColumnIndexOrThrow(cursor, "cover")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "is_pay")) != 0,
            cursor.getFloat(getColumnIndexOrThrow(cursor, "duration")),
            cursor.getFloat(getColumnIndexOrThrow(cursor, "best_duration")),
            cursor.getFloat(getColumnIndexOrThrow(cursor, "shortest_duration")),
            cursor.getString(getColumnIndexOrThrow(cursor, "version")),
            cursor.getString(getColumnIndexOrThrow(cursor, "author")),
            cursor.getString(getColumnIndexOrThrow(cursor, "json_url")),
        )
}
