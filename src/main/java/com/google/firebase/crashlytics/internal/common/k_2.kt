/*
 * Runs one deferred job per instance, chosen by the tag in a, and hands back that job's result
 * from call(). Tag 0 switches Crashlytics data collection. When collection is off it deletes
 * stored files; when it is on it chains a continuation on an executor. Tags 1 and 2 call static
 * helpers on o_2 and r_2. Tags 3 to 17 run Room inserts and queries inside transactions, with 5 to
 * 13 handed to DaoCallable. Any other tag, including 18 from the secondary constructor, looks up a
 * utdid string under a class lock. finalize() releases the RoomSQLiteQuery payloads of tags 4, 6,
 * 7 and 11, which call() itself does not release.
 */
package com.google.firebase.crashlytics.internal.common

import Y0.MultiTypeHandler
import android.content.Context
import android.util.Log
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.CategoryEntity
import app.data.entity.CompositionEntity
import entity.DynamicMaterialEntity
import app.data.entity.EntityFlag
import app.data.entity.FontEntity
import app.data.entity.ImportPresetEntity
import app.data.entity.LayerEntity
import app.data.entity.LutFilterEntity
import app.data.entity.ParticleEntity
import app.data.entity.PresetEntity
import app.database.adapter.CategoryDaoImpl
import app.database.adapter.DynamicMaterialDaoImpl
import app.database.adapter.FontDaoImpl
import app.database.adapter.ImportPresetDaoImpl
import app.database.adapter.LutFilterDaoImpl
import app.database.adapter.ParticleMaterialDaoImpl
import app.database.adapter.ProjectDaoImpl
import dao.EffectDaoImpl
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import us.renbenix.cyvevia.database.model.ParticleInfoEntity
import storage.FileStore
import storage.FileOps
import logging.LogClient
import app.cyvevia.util.AppUtils
import device.EnumEntriesFactory
import text.StringUtils

/**
 * Each instance is one deferred unit of work selected by the tag a. The tag also fixes the types
 * of the two payloads c and b; for the Room tags, c is the DAO and b is the query or the entities
 * (tags 5 to 13 are app.database.adapter.DaoCallable). Pairing a tag with payloads of other types fails with ClassCastException in call().
 */
class k_2(@JvmField val a: Int, @JvmField val c: Any?, @JvmField val b: Any?) :
    Callable<Any?> {

    /**
     * Serves tag 15. It runs the preset query inside one transaction, maps every row to a
     * PresetEntity and returns the list. The query is released in the inner finally, so the
     * RoomSQLiteQuery in b must not be run again after this call.
     */
    private fun a() : ArrayList<PresetEntity> {
        val dbImpl = c as EffectDaoImpl
        val queryString = b as RoomSQLiteQuery
        val db = dbImpl.database
        // The transaction opens before the query, so the read and the success mark belong to one
        // transaction. endTransaction in the outer finally runs even if mapping throws.
        db.beginTransaction()
        var cursor = false as Any?
        try {
            // The value of this run block, which is _result, is stored in cursor and returned at
            // the end.
            cursor = query(db, queryString, false, null).run {
                try {
                    // Each lookup throws IllegalArgumentException if the result set lacks that
                    // column. A query that selects fewer columns therefore fails before any row is
                    // read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(this, "id")
                    val _cursorIndexOfCategoryId = getColumnIndexOrThrow(
                        this,
                        "category_id"
                    )
                    val _cursorIndexOfName = getColumnIndexOrThrow(this, "name")
                    val _cursorIndexOfTitle = getColumnIndexOrThrow(this, "title")
                    val _cursorIndexOfType = getColumnIndexOrThrow(this, "type")
                    val _cursorIndexOfCoverUrl = getColumnIndexOrThrow(this, "cover")
                    val _cursorIndexOfIsVip = getColumnIndexOrThrow(this, "is_pay")
                    val _cursorIndexOfDuration = getColumnIndexOrThrow(this, "duration")
                    val _cursorIndexOfBestDuration = getColumnIndexOrThrow(
                        this,
                        "best_duration"
                    )
                    val _cursorIndexOfShortestDuration = getColumnIndexOrThrow(
                        this,
                        "shortest_duration"
                    )
                    val _cursorIndexOfVersion = getColumnIndexOrThrow(this, "version")
                    val _cursorIndexOfAuthor = getColumnIndexOrThrow(this, "author")
                    val _cursorIndexOfJsonUrl = getColumnIndexOrThrow(this, "json_url")
                    // The list is sized to the cursor's row count. A query with no rows gives an
                    // empty list, not null.
                    val _result = ArrayList<PresetEntity>(count)
                    while (moveToNext()) {
                        val _item: PresetEntity
                        val _tmpId: String?
                        if (isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = getString(_cursorIndexOfId)
                        }
                        val _tmpCategoryId: String?
                        if (isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpName: String?
                        if (isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = getString(_cursorIndexOfName)
                        }
                        val _tmpTitle: String?
                        if (isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = getString(_cursorIndexOfTitle)
                        }
                        val _tmpType: String?
                        if (isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = getString(_cursorIndexOfType)
                        }
                        val _tmpCoverUrl: String?
                        if (isNull(_cursorIndexOfCoverUrl)) {
                            _tmpCoverUrl = null
                        } else {
                            _tmpCoverUrl = getString(_cursorIndexOfCoverUrl)
                        }
                        val _tmpIsVip: Boolean
                        // is_pay is read as an integer without a null check. Any non-zero value,
                        // for example 2, becomes true.
                        _tmpIsVip = getInt(_cursorIndexOfIsVip) != 0
                        val _tmpDuration: kotlin.Float
                        // The three duration columns are read with getFloat and have no null
                        // check, unlike the string columns above.
                        _tmpDuration = getFloat(_cursorIndexOfDuration)
                        val _tmpBestDuration: kotlin.Float
                        _tmpBestDuration = getFloat(_cursorIndexOfBestDuration)
                        val _tmpShortestDuration: kotlin.Float
                        _tmpShortestDuration = getFloat(_cursorIndexOfShortestDuration)
                        val _tmpVersion: String?
                        if (isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null
                        } else {
                            _tmpVersion = getString(_cursorIndexOfVersion)
                        }
                        val _tmpAuthor: String?
                        if (isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null
                        } else {
                            _tmpAuthor = getString(_cursorIndexOfAuthor)
                        }
                        val _tmpJsonUrl: String?
                        if (isNull(_cursorIndexOfJsonUrl)) {
                            _tmpJsonUrl = null
                        } else {
                            _tmpJsonUrl = getString(_cursorIndexOfJsonUrl)
                        }
                        _item = PresetEntity(
                            _tmpId,
                            _tmpCategoryId,
                            _tmpName,
                            _tmpTitle,
                            _tmpType,
                            _tmpCoverUrl,
                            _tmpIsVip,
                            _tmpDuration,
                            _tmpBestDuration,
                            _tmpShortestDuration,
                            _tmpVersion,
                            _tmpAuthor,
                            _tmpJsonUrl,
                        )
                        _result.add(_item)
                    }
                    // The transaction is marked successful only after every row has mapped. If
                    // mapping throws, the mark is skipped and endTransaction does not commit.
                    db.setTransactionSuccessful()
                    _result
                } finally {
                    // close and release run on both success and failure. After release the query
                    // object must not be bound or executed again.
                    close()
                    queryString.release()
                }
            }

        } finally {
            db.endTransaction()
        }
        return cursor as ArrayList<PresetEntity>
    }

    /**
     * Each branch casts c and b to the types its tag expects. A wrong pairing throws
     * ClassCastException here, except in the default branch, which catches every Throwable.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        return when (a) {
            // For tag 0, b is the enabled flag and c is a MultiTypeHandler. Its second holds the
            // o_2 controller and its first holds the Task to continue.
            0 -> {
                val handler = c as MultiTypeHandler
                val controller = handler.second as o_2
                val enabled = b as Boolean
                val task: Any?
                if (!enabled) {
                    Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                    val fileStore = controller.g
                    val filter = o_2.r
                    // File.listFiles returns null when the directory is missing or unreadable. Its
                    // result goes through FileStore.safeArrayToList before the loop.
                    for (file in FileStore.safeArrayToList(
                        (fileStore.filesDir as File).listFiles(filter)
                    ) as List<File>) {
                        // The boolean from delete is ignored, so a file that cannot be removed is
                        // left behind without an error.
                        file.delete()
                    }
                    val reportStore = controller.l.b.b
                    FileOps.deleteAll(FileStore.safeArrayToList((reportStore.reportsDir as File).listFiles()))
                    FileOps.deleteAll(FileStore.safeArrayToList((reportStore.priorityReportsDir as File).listFiles()))
                    FileOps.deleteAll(FileStore.safeArrayToList((reportStore.nativeReportsDir as File).listFiles()))
                    controller.p.b(null)
                    task = com.google.android.gms.tasks.Tasks.forResult(null as Void?)
                } else {
                    // On the enabled path it calls arbiter.g.b(null). It then returns the Task
                    // from k on handler.first, run on the executor from controller.e_2.c. A new
                    // MultiTypeHandler with tag 25 holds this instance, that executor and false.
                    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                    val arbiter = controller.b
                    if (!enabled) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    arbiter.g.b(null)
                    val executor = controller.e_2.c as Executor
                    task = (handler.first as Task<*>).k(
                        executor,
                        MultiTypeHandler(25, this, executor, false),
                    )
                }
                task
            }

            // Tag 1 gives callers null whatever o_2.a does.
            1 -> {
                o_2.a(c as o_2, b as String)
                null
            }
            // Tag 2 returns whatever r_2.a produces for the SettingsProvider in b.
            2 -> r_2.a(c as r_2, b as SettingsProvider)
            // Tag 3 inserts the whole category list in one transaction, so either all rows commit
            // or none do. It returns Unit.
            3 -> {
                val impl = c as CategoryDaoImpl
                val items = b as ArrayList<CategoryEntity>
                impl.database.beginTransaction()
                try {
                    impl.insertAdapter.insert(items)
                    impl.database.setTransactionSuccessful()
                } finally {
                    impl.database.endTransaction()
                }
                Unit
            }

            // Tag 4 queries categories without an explicit transaction. The cursor is closed in
            // finally, but the query in b is released only by finalize().
            4 -> {
                val impl = c as CategoryDaoImpl
                val tempStatement = b as RoomSQLiteQuery
                val items = query(impl.database, tempStatement, false, null).run {
                    try {
                        val tempIdIndex = getColumnIndexOrThrow(this, "id")
                        val nameIndex = getColumnIndexOrThrow(this, "cate_name")
                        // Inside apply, this is the list, so the remaining column lookups use
                        // this@run to reach the cursor.
                        val paramsList = ArrayList<CategoryEntity>(count).apply {
                            val textIndex = getColumnIndexOrThrow(this@run, "title_name")
                            val cateType = getColumnIndexOrThrow(this@run, "type")
                            val cateIdIndex =
                                getColumnIndexOrThrow(this@run, "parent_cate_id")
                            val itemData = getColumnIndexOrThrow(this@run, "is_test")
                            val priorityIndex =
                                getColumnIndexOrThrow(this@run, "priority")
                            // type and priority are read with getInt and is_test with getShort,
                            // all without null checks. The string columns become null when their
                            // cell is NULL.
                            while (moveToNext()) {
                                add(
                                    CategoryEntity(
                                        id = if (isNull(tempIdIndex)) null else getString(tempIdIndex),
                                        name = if (isNull(nameIndex)) null else getString(nameIndex),
                                        title = if (isNull(textIndex)) null else getString(
                                            textIndex
                                        ),
                                        type = getInt(cateType),
                                        parentCateId = if (isNull(cateIdIndex)) {
                                            null
                                        } else getString(cateIdIndex),
                                        isTest = getShort(itemData),
                                        priority = getInt(priorityIndex),
                                    )
                                )
                            }
                        }
                        paramsList
                    } finally {
                        close()
                    }
                }
                items
            }

            in 5..13 -> app.database.adapter.DaoCallable(a, c, b).call()

            // Tag 14 inserts a list of PresetEntity in one transaction, the same way as tag 3, and
            // returns Unit.
            14 -> {
                val impl = c as EffectDaoImpl
                @Suppress("UNCHECKED_CAST")
                val paramsList = b as ArrayList<PresetEntity>
                impl.database.beginTransaction()
                try {
                    impl.insertAdapter.insert(paramsList)
                    impl.database.setTransactionSuccessful()
                } finally {
                    impl.database.endTransaction()
                }
                Unit
            }

            // Tag 15 leaves the transaction, the mapping and the query release to a().
            15 -> a()
            // Tag 16 inserts one CompositionEntity and returns the row id from insertAndReturnId.
            // The success mark is set only after the insert returns, so a throwing insert is not
            // committed.
            16 -> {
                val impl = c as ProjectDaoImpl
                @Suppress("UNCHECKED_CAST")
                val paramsList = b as CompositionEntity
                impl.__db.beginTransaction()
                try {
                    impl.insertAdapter15.insertAndReturnId(paramsList).also {
                        impl.__db.setTransactionSuccessful()
                    }
                } finally {
                    impl.__db.endTransaction()
                }
            }

            // Tag 17 does the same for one LayerEntity through convertingInsertAdapter6 and also
            // returns the new row id.
            17 -> {
                val impl = c as ProjectDaoImpl
                @Suppress("UNCHECKED_CAST")
                val paramsList = b as LayerEntity
                impl.__db.beginTransaction()
                try {
                    impl.convertingInsertAdapter6.insertAndReturnId(paramsList).also {
                        impl.__db.setTransactionSuccessful()
                    }
                } finally {
                    impl.__db.endTransaction()
                }
            }

            else -> {
                // The default branch covers tag 18 and every other unmatched tag. Here b is an
                // optional Context and c is the LogClient used for warnings.
                return try {
                    val context = b as Context?
                    synchronized(EnumEntriesFactory::class.java) {
                        // The class lock makes the check, the create and the publish of
                        // EnumEntriesFactory.instance one step, so two threads cannot both create
                        // it. With a null context and no instance yet, nothing is created.
                        var entry = EnumEntriesFactory.instance
                        if (entry == null && context != null) {
                            entry = EnumEntriesFactory.create(context)
                            EnumEntriesFactory.instance = entry
                        }
                        // synchronized is inline, so these returns leave call() directly and still
                        // release the lock. The fixed fallback string is returned when there is no
                        // entry or its utdid is empty.
                        if (entry != null && !StringUtils.isEmpty(entry.utdid as String?)) {
                            return entry.utdid as String?
                        } else {
                            return "ffffffffffffffffffffffff"
                        }
                    }
                } catch (t: Throwable) {
                    // Any Throwable here is logged with only its class name, and the branch
                    // returns an empty string instead of rethrowing.
                    AppUtils.logWarning(c as LogClient, "third", "GetUtdidEx", t.javaClass.name)
                    "";
                }
            }
        }
    }

    /**
     * This constructor fixes tag 18. It stores the LogClient in c and the Context in b, the
     * positions the default branch of call() reads.
     */
    constructor(context: Context, utdidInfo: LogClient) : this(18, utdidInfo, context)

    /**
     * Runs only when the instance is finalized by the garbage collector, not when call() ends. It
     * releases the query in b for tags 4, 6, 7 and 11. Tag 15 needs nothing here because a()
     * already released its query.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (a) {
            4 -> {
                (b as RoomSQLiteQuery).release()
            }
            6 -> {
                (b as RoomSQLiteQuery).release()
            }
            7 -> {
                (b as RoomSQLiteQuery).release()
            }
            11 -> {
                (b as RoomSQLiteQuery).release()
            }
            else -> Unit
        }
    }
}
