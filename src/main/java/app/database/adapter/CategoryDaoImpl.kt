/*
 * Reads, writes and deletes rows of the module_category table and turns each cursor row into a
 * CategoryEntity by looking up columns by name. The blocking calls, getCategories and
 * deleteAllCategoryById, run on the caller's thread and refuse to run inside a suspending Room
 * transaction. The suspend calls hand their work to CoroutinesRoom.execute with the transaction
 * flag set. observeCategories instead returns a Flow that runs its query again whenever Room
 * reports a change to module_category. All three readers map rows the same way: text columns are
 * read as nullable, but each one must be non-null before the entity can be built.
 */
package app.database.adapter

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.CategoryEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl
import us.renbenix.cyvevia.database.dao.CategoryDao

/**
 * Every method queries the database given here, and the two adapter fields are built once per DAO
 * and reused on each call.
 */
class CategoryDaoImpl(
    @JvmField val database: CyveviaDatabase_Impl,
) : CategoryDao {
    /**
     * Only insertCategories uses this, and it always calls it inside its own explicit transaction.
     */
    private val insertAdapter = GenericInsertionAdapter(database, 0)

    @JvmField val updateAdapter = SharedStatement(database, 0)

    /**
     * Blocking query for every category with a matching type, returning an empty list when none
     * match. The list is sized from the cursor's row count before the loop, so a type with three
     * rows starts with capacity three and ends with three entities.
     */
    override fun getCategories(type: Int): ArrayList<CategoryEntity> {
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM module_category where type = ?", 1)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
        // Throws if called from a coroutine that is inside a suspending Room transaction, because
        // this blocking read would run outside that transaction's context.
        this.database.assertNotSuspendingTransaction()
        // With false, the cursor is not copied into memory, so it must stay open until the loop is
        // done and is only closed in the finally block.
        val _cursor = query(database, _stmt, false, null)
        try {
            // Column indexes are resolved by name once, before the loop. A missing column throws
            // IllegalArgumentException instead of silently reading the wrong field.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCateName: Int = getColumnIndexOrThrow(_cursor, "cate_name")
            val _cursorIndexOfTitleName: Int = getColumnIndexOrThrow(_cursor, "title_name")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfParentCateId: Int = getColumnIndexOrThrow(_cursor, "parent_cate_id")
            val _cursorIndexOfIsTest: Int = getColumnIndexOrThrow(_cursor, "is_test")
            val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
            val _result: ArrayList<CategoryEntity> = ArrayList<CategoryEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: CategoryEntity
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmpCateName: String?
                if (_cursor.isNull(_cursorIndexOfCateName)) {
                    _tmpCateName = null
                } else {
                    _tmpCateName = _cursor.getString(_cursorIndexOfCateName)
                }
                val _tmpTitleName: String?
                if (_cursor.isNull(_cursorIndexOfTitleName)) {
                    _tmpTitleName = null
                } else {
                    _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpParentCateId: String?
                if (_cursor.isNull(_cursorIndexOfParentCateId)) {
                    _tmpParentCateId = null
                } else {
                    _tmpParentCateId = _cursor.getString(_cursorIndexOfParentCateId)
                }
                val _tmpIsTest: Short
                _tmpIsTest = _cursor.getShort(_cursorIndexOfIsTest)
                val _tmpPriority: Int
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority)
                // The !! asserts mean that a NULL in id, cate_name, title_name or parent_cate_id
                // stops the whole read with a NullPointerException. The argument order must match
                // the CategoryEntity constructor.
                _item = CategoryEntity(_tmpId!!,_tmpCateName!!,_tmpTitleName!!,_tmpType,_tmpParentCateId!!,_tmpIsTest,_tmpPriority)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the statement is released, and both steps happen even
            // when mapping a row throws.
            _cursor.close()
            _stmt.release()
        }
    }

    /**
     * CoroutinesRoom.execute with true moves the work onto Room's transaction executor. The
     * explicit begin/end pair makes the whole list commit together. If insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
     */
    override suspend fun insertCategories(categories: ArrayList<CategoryEntity>) {
        return CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(categories)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** Removes every category of this type, in a transaction like the insert. */
    override suspend fun deleteCategoriesByType(type: Int) {
        // The DAO itself and the type are handed to DeleteStatementCallable, which is what runs on
        // Room's transaction executor; nothing is returned to the caller.
        CoroutinesRoom.execute(database, true, DeleteStatementCallable(this, type, 0))
    }

    /**
     * Looks up one category by id on Room's transaction executor. Only the first matching row is
     * mapped, and null comes back when nothing matches. The Int id is bound as a long, while the
     * id column is read back as text.
     */
    override suspend fun loadCategory(id: Int): CategoryEntity? {
        return CoroutinesRoom.execute(database, true, Callable {
            val _sql: String = "SELECT * FROM module_category WHERE id = ?"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
            var _argIndex: Int = 1
            _statement.bindLong(_argIndex, id.toLong())
            val _cursor = query(database, _statement, false, null)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfCateName: Int = getColumnIndexOrThrow(_cursor, "cate_name")
                val _cursorIndexOfTitleName: Int = getColumnIndexOrThrow(_cursor, "title_name")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfParentCateId: Int = getColumnIndexOrThrow(_cursor, "parent_cate_id")
                val _cursorIndexOfIsTest: Int = getColumnIndexOrThrow(_cursor, "is_test")
                val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
                val _result: CategoryEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpId: String?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpCateName: String?
                    if (_cursor.isNull(_cursorIndexOfCateName)) {
                        _tmpCateName = null
                    } else {
                        _tmpCateName = _cursor.getString(_cursorIndexOfCateName)
                    }
                    val _tmpTitleName: String?
                    if (_cursor.isNull(_cursorIndexOfTitleName)) {
                        _tmpTitleName = null
                    } else {
                        _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName)
                    }
                    val _tmpType: Int
                    _tmpType = _cursor.getInt(_cursorIndexOfType)
                    val _tmpParentCateId: String?
                    if (_cursor.isNull(_cursorIndexOfParentCateId)) {
                        _tmpParentCateId = null
                    } else {
                        _tmpParentCateId = _cursor.getString(_cursorIndexOfParentCateId)
                    }
                    val _tmpIsTest: Short
                    _tmpIsTest = _cursor.getShort(_cursorIndexOfIsTest)
                    val _tmpPriority: Int
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority)
                    _result = CategoryEntity(_tmpId!!,_tmpCateName!!,_tmpTitleName!!,_tmpType,_tmpParentCateId!!,_tmpIsTest,_tmpPriority)
                } else {
                    _result = null
                }
                return@Callable _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Returns a Flow that runs the query when collected and again each time Room invalidates
     * module_category, emitting the full list each time. Because of is_test >= ?, an isTest of 0
     * admits rows with is_test 0 or 1, while 1 admits only rows with is_test of 1 or more.
     */
    override fun observeCategories(type: Int, isTest: Short): Flow<List<CategoryEntity>> {
        val _sql: String = "SELECT * FROM module_category where type = ? AND is_test >= ?"
        // The statement is bound once, here, and the same bound statement is reused on every
        // re-run, so each later emission still uses the type and isTest from this call.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, type.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, isTest.toLong())
        // false means the query is not wrapped in a transaction. The table-name array is the set
        // of tables Room watches to decide when to run the query again.
        return CoroutinesRoom.createFlow(database, false, arrayOf("module_category"), Callable {
            val _cursor = query(database, _statement, false, null)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfCateName: Int = getColumnIndexOrThrow(_cursor, "cate_name")
                val _cursorIndexOfTitleName: Int = getColumnIndexOrThrow(_cursor, "title_name")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfParentCateId: Int = getColumnIndexOrThrow(_cursor, "parent_cate_id")
                val _cursorIndexOfIsTest: Int = getColumnIndexOrThrow(_cursor, "is_test")
                val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
                // Unlike getCategories, this list is not presized. A query that matches nothing
                // still emits an empty list.
                val _result: MutableList<CategoryEntity> = mutableListOf<CategoryEntity>()
                while (_cursor.moveToNext()) {
                    val _item: CategoryEntity
                    val _tmpId: String?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpCateName: String?
                    if (_cursor.isNull(_cursorIndexOfCateName)) {
                        _tmpCateName = null
                    } else {
                        _tmpCateName = _cursor.getString(_cursorIndexOfCateName)
                    }
                    val _tmpTitleName: String?
                    if (_cursor.isNull(_cursorIndexOfTitleName)) {
                        _tmpTitleName = null
                    } else {
                        _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName)
                    }
                    val _tmpType: Int
                    _tmpType = _cursor.getInt(_cursorIndexOfType)
                    val _tmpParentCateId: String?
                    if (_cursor.isNull(_cursorIndexOfParentCateId)) {
                        _tmpParentCateId = null
                    } else {
                        _tmpParentCateId = _cursor.getString(_cursorIndexOfParentCateId)
                    }
                    val _tmpIsTest: Short
                    _tmpIsTest = _cursor.getShort(_cursorIndexOfIsTest)
                    val _tmpPriority: Int
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority)
                    _item = CategoryEntity(_tmpId!!,_tmpCateName!!,_tmpTitleName!!,_tmpType,_tmpParentCateId!!,_tmpIsTest,_tmpPriority)
                    _result.add(_item)
                }
                return@Callable _result
            } finally {
                // Only the cursor is closed after each run; the bound statement has to survive for
                // the next emission.
                _cursor.close()
            }
        })
    }

    /**
     * Deletes the listed ids that also match both type and is_test, in one blocking transaction.
     * An empty id list returns before touching the database.
     */
    override fun deleteAllCategoryById(type: Int, flag: Short, vararg ids: String) {
        if (ids.isEmpty()) return
        // One placeholder is added per id. For ids "a" and "b" the SQL ends with id IN (?,?),
        // while type and flag take placeholders 1 and 2.
        val _sql = "DELETE FROM module_category WHERE type = ? AND is_test = ? AND id IN (" +
            ids.joinToString(",") { "?" } + ")"
        database.assertNotSuspendingTransaction()
        val _stmt = database.compileStatement(_sql)
        _stmt.bindLong(1, type.toLong())
        _stmt.bindLong(2, flag.toLong())
        // Ids start at index 3 because the first two placeholders hold type and flag; two ids fill
        // indexes 3 and 4.
        ids.forEachIndexed { index, id -> _stmt.bindString(index + 3, id) }
        // The transaction begins only after the statement is compiled and bound. If
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back.
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // The compiled statement is closed after the transaction ends, whether it succeeded or
            // failed.
            _stmt.close()
        }
    }
}
