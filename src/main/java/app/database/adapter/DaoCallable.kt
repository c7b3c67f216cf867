/*
 * Runs one Room operation, chosen by kind, against the DAO object in dao, so a single Callable
 * class stands for several DAO methods. call() casts dao and payload to what its branch needs.
 * Kinds 5, 8, 9, 10 and 12 write inside a transaction they open and end themselves. Kinds 6, 7, 11
 * and 13 map cursor rows to entities, and kind 7 also reads inside a transaction. Cursors are
 * closed within call(); finalize() later releases the query of kinds 6, 7 and 11.
 */
package app.database.adapter

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.EntityFlag
import app.data.entity.FontEntity
import app.data.entity.MaterialResEntity
import app.data.entity.ImportPresetEntity
import app.data.entity.LutFilterEntity
import app.data.entity.ParticleEntity
import java.util.concurrent.Callable
import us.renbenix.cyvevia.database.model.ParticleInfoEntity

/**
 * The Room roles of the merged callable com.google.firebase.crashlytics.internal.common.k_2 that the
 * DAO implementations of this package create (tags 5 to 13). dao is the DAO and payload is the query or the
 * entities; pairing a tag with payloads of other types fails with ClassCastException in call().
 */
class DaoCallable(@JvmField val kind: Int, @JvmField val dao: Any?, @JvmField val payload: Any?) :
    Callable<Any?> {

    /**
     * The result depends on kind. Kinds 5 and 12 return Unit. Kinds 6, 7 and 11 return an
     * ArrayList of entities, kind 8 returns the new row id, and kind 9 returns what handle
     * returns. Kind 10 returns the number of deleted rows, and kind 13 returns one ParticleEntity
     * or null. Any kind outside 5 to 13 throws IllegalArgumentException before dao or payload is
     * touched.
     */
    override fun call(): Any? {
        return when (kind) {
            // Kind 5 inserts the whole list of material records in one transaction. Either every
            // row is stored, or insert throws and endTransaction runs without a success mark, so
            // SQLite rolls back all rows of this call. An empty list still opens and commits an
            // empty transaction.
            5 -> {
                val impl = dao as DynamicMaterialDaoImpl
                @Suppress("UNCHECKED_CAST")
                val paramsList = payload as ArrayList<MaterialResEntity>
                // beginTransaction stays outside the try, so endTransaction in the finally only
                // runs once a transaction is really open. Every writing branch below follows the
                // same pattern.
                impl.db.beginTransaction()
                try {
                    impl.__insertAdapterOfMaterialResEntity.insert(paramsList)
                    // Marking success must follow the insert. If this line were skipped,
                    // endTransaction would discard the rows. If it came before the insert, a throw
                    // halfway through the list would commit a partial write.
                    impl.db.setTransactionSuccessful()
                } finally {
                    impl.db.endTransaction()
                }
                // The insert's own result is dropped, and callers get Unit.
                Unit
            }

            // Kind 6 maps every row of the font query to a FontEntity. Column positions are
            // resolved once, by name, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column, and the finally below still closes
            // the cursor.
            6 -> {
                val impl = dao as FontDaoImpl
                val statement = payload as RoomSQLiteQuery
                // The font read follows tag 4: there is no transaction, the cursor is closed here,
                // and the query is left for finalize().
                val items = query(impl.database, statement, false, null).run {
                    try {
                        val idIndex = getColumnIndexOrThrow(this, "id")
                        val categoryIdIndex =
                            getColumnIndexOrThrow(this, "category_id")
                        // The list is presized to the cursor's row count. Inside apply, this is
                        // the list, so the cursor is named this@run for the index lookups. The
                        // plain moveToNext and getString calls resolve to the cursor because the
                        // list has no such members.
                        val paramsList = ArrayList<FontEntity>(count).apply {
                            val fontNameIndex = getColumnIndexOrThrow(this@run, "font_name")
                            val fontPathIndex =
                                getColumnIndexOrThrow(this@run, "font_path")
                            val fontTypeIndex =
                                getColumnIndexOrThrow(this@run, "font_type")
                            val downloadUrlIndex =
                                getColumnIndexOrThrow(this@run, "download_url")
                            val fontIconIndex =
                                getColumnIndexOrThrow(this@run, "font_icon")
                            val isVipIndex =
                                getColumnIndexOrThrow(this@run, "is_vip")
                            // The cursor starts before the first row, so moveToNext visits each
                            // row once. A query with no rows yields an empty list, not null.
                            while (moveToNext()) {
                                // Only download_url and font_icon are checked with isNull,
                                // matching FontEntity's two nullable fields. The other text
                                // columns go to getString directly, and font_type is read as an
                                // Int. is_vip is stored as an integer, and any non-zero value
                                // means true.
                                add(
                                    FontEntity(
                                        id = getString(idIndex),
                                        categoryId = getString(categoryIdIndex),
                                        fontName = getString(fontNameIndex),
                                        fontPath = getString(fontPathIndex),
                                        fontType = getInt(fontTypeIndex),
                                        downloadUrl = if (isNull(downloadUrlIndex)) null else getString(
                                            downloadUrlIndex
                                        ),
                                        fontIcon = if (isNull(fontIconIndex)) null else getString(
                                            fontIconIndex
                                        ),
                                        isVip = getInt(isVipIndex) != 0,
                                    )
                                )
                            }
                        }
                        paramsList
                    } finally {
                        // close() runs on both the normal path and the throwing path, so no cursor
                        // stays open after call() returns or throws.
                        close()
                    }
                }
                items
            }

            // Kind 7 maps every row of the import-preset query to an ImportPresetEntity.
            7 -> {
                val dbImpl = dao as ImportPresetDaoImpl
                val statement = payload as RoomSQLiteQuery
                val db = dbImpl.database
                // This read has the same shape as a(): rows are read in one transaction that is
                // marked successful only after the last row. Here the cursor is closed in the
                // finally, but the query is left for finalize().
                db.beginTransaction()
                // rows starts as false, which only stands in until the query returns. If the query
                // or any row throws, the exception leaves call() through the outer finally before
                // the cast at the end, so false is never returned.
                var rows: Any? = false
                try {
                    rows = query(db, statement, false, null).run {
                        try {
                            // All twenty column positions are resolved by name before the first
                            // row is read. The column named cover feeds the entity's cover URL
                            // parameter.
                            val _cursorIndexOfId = getColumnIndexOrThrow(this, "id")
                            val _cursorIndexOfUserId =
                                getColumnIndexOrThrow(this, "user_id")
                            val _cursorIndexOfDeviceId =
                                getColumnIndexOrThrow(this, "device_id")
                            val _cursorIndexOfJsonContent =
                                getColumnIndexOrThrow(this, "json_content")
                            val _cursorIndexOfName = getColumnIndexOrThrow(this, "name")
                            val _cursorIndexOfCoverUrl =
                                getColumnIndexOrThrow(this, "cover")
                            val _cursorIndexOfExpire =
                                getColumnIndexOrThrow(this, "expire")
                            val _cursorIndexOfCreatedTime =
                                getColumnIndexOrThrow(this, "created_time")
                            val _cursorIndexOfIsPay =
                                getColumnIndexOrThrow(this, "is_pay")
                            val _cursorIndexOfSourceId =
                                getColumnIndexOrThrow(this, "source_id")
                            val _cursorIndexOfPrice =
                                getColumnIndexOrThrow(this, "price")
                            val _cursorIndexOfDuration =
                                getColumnIndexOrThrow(this, "duration")
                            val _cursorIndexOfFrameSize =
                                getColumnIndexOrThrow(this, "frame_size")
                            val _cursorIndexOfVersion =
                                getColumnIndexOrThrow(this, "version")
                            val _cursorIndexOfFps = getColumnIndexOrThrow(this, "fps")
                            val _cursorIndexOfComment =
                                getColumnIndexOrThrow(this, "comment")
                            val _cursorIndexOfAuthor =
                                getColumnIndexOrThrow(this, "author")
                            val _cursorIndexOfUgcLink =
                                getColumnIndexOrThrow(this, "ugc_link")
                            val _cursorIndexOfAppLink =
                                getColumnIndexOrThrow(this, "app_link")
                            val _cursorIndexOfUsed = getColumnIndexOrThrow(this, "used")
                            // The list is presized to the row count, and an empty result gives an
                            // empty list.
                            val _result = ArrayList<ImportPresetEntity>(count)
                            while (moveToNext()) {
                                val _item: ImportPresetEntity
                                // Each text column is read into a nullable local, with NULL
                                // becoming null. Whether a NULL is allowed is decided once, when
                                // the entity is built below.
                                val _tmpId: String?
                                if (isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = getString(_cursorIndexOfId)
                                }
                                val _tmpUserId: String?
                                if (isNull(_cursorIndexOfUserId)) {
                                    _tmpUserId = null
                                } else {
                                    _tmpUserId = getString(_cursorIndexOfUserId)
                                }
                                val _tmpDeviceId: String?
                                if (isNull(_cursorIndexOfDeviceId)) {
                                    _tmpDeviceId = null
                                } else {
                                    _tmpDeviceId = getString(_cursorIndexOfDeviceId)
                                }
                                val _tmpJsonContent: String?
                                if (isNull(_cursorIndexOfJsonContent)) {
                                    _tmpJsonContent = null
                                } else {
                                    _tmpJsonContent = getString(_cursorIndexOfJsonContent)
                                }
                                val _tmpName: String?
                                if (isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = getString(_cursorIndexOfName)
                                }
                                val _tmpCoverUrl: String?
                                if (isNull(_cursorIndexOfCoverUrl)) {
                                    _tmpCoverUrl = null
                                } else {
                                    _tmpCoverUrl = getString(_cursorIndexOfCoverUrl)
                                }
                                // expire, created_time, price, duration, version, fps and used are
                                // read as primitives without a null check, and is_pay and used are
                                // true for any non-zero value. duration is an Int here, while
                                // PresetEntity reads its duration as a Float.
                                val _tmpExpire: kotlin.Long
                                _tmpExpire = getLong(_cursorIndexOfExpire)
                                val _tmpCreatedTime: kotlin.Long
                                _tmpCreatedTime = getLong(_cursorIndexOfCreatedTime)
                                val _tmpIsPay: Boolean
                                _tmpIsPay = getInt(_cursorIndexOfIsPay) != 0
                                val _tmpSourceId: String?
                                if (isNull(_cursorIndexOfSourceId)) {
                                    _tmpSourceId = null
                                } else {
                                    _tmpSourceId = getString(_cursorIndexOfSourceId)
                                }
                                val _tmpPrice: kotlin.Int
                                _tmpPrice = getInt(_cursorIndexOfPrice)
                                val _tmpDuration: kotlin.Int
                                _tmpDuration = getInt(_cursorIndexOfDuration)
                                val _tmpFrameSize: String?
                                if (isNull(_cursorIndexOfFrameSize)) {
                                    _tmpFrameSize = null
                                } else {
                                    _tmpFrameSize = getString(_cursorIndexOfFrameSize)
                                }
                                val _tmpVersion: kotlin.Int
                                _tmpVersion = getInt(_cursorIndexOfVersion)
                                val _tmpFps: kotlin.Int
                                _tmpFps = getInt(_cursorIndexOfFps)
                                val _tmpComment: String?
                                if (isNull(_cursorIndexOfComment)) {
                                    _tmpComment = null
                                } else {
                                    _tmpComment = getString(_cursorIndexOfComment)
                                }
                                val _tmpAuthor: String?
                                if (isNull(_cursorIndexOfAuthor)) {
                                    _tmpAuthor = null
                                } else {
                                    _tmpAuthor = getString(_cursorIndexOfAuthor)
                                }
                                val _tmpUgcLink: String?
                                if (isNull(_cursorIndexOfUgcLink)) {
                                    _tmpUgcLink = null
                                } else {
                                    _tmpUgcLink = getString(_cursorIndexOfUgcLink)
                                }
                                val _tmpAppLink: String?
                                if (isNull(_cursorIndexOfAppLink)) {
                                    _tmpAppLink = null
                                } else {
                                    _tmpAppLink = getString(_cursorIndexOfAppLink)
                                }
                                val _tmpUsed: Boolean
                                _tmpUsed = getInt(_cursorIndexOfUsed) != 0
                                // id, name, cover, frame_size, comment and author are asserted
                                // with !!. A NULL in any of them throws NullPointerException and
                                // ends the whole read with no list returned. user_id, device_id,
                                // json_content, source_id, ugc_link and app_link are passed on and
                                // may stay null.
                                _item = ImportPresetEntity(
                                    _tmpId!!,
                                    _tmpUserId,
                                    _tmpDeviceId,
                                    _tmpJsonContent,
                                    _tmpName!!,
                                    _tmpCoverUrl!!,
                                    _tmpExpire,
                                    _tmpCreatedTime,
                                    _tmpIsPay,
                                    _tmpSourceId,
                                    _tmpPrice,
                                    _tmpDuration,
                                    _tmpFrameSize!!,
                                    _tmpVersion,
                                    _tmpFps,
                                    _tmpComment!!,
                                    _tmpAuthor!!,
                                    _tmpUgcLink,
                                    _tmpAppLink,
                                    _tmpUsed,
                                )
                                _result.add(_item)
                            }
                            // The inner finally closes the cursor before the outer finally calls
                            // endTransaction, so the cursor is never left open after the
                            // transaction has ended.
                            db.setTransactionSuccessful()
                            _result
                        } finally {
                            close()
                        }
                    }

                } finally {
                    db.endTransaction()
                }
                // This line is reached only when the query block returned normally, so rows holds
                // the ArrayList built above. The cast checks only that rows is an ArrayList, not
                // the type of its elements.
                rows as ArrayList<ImportPresetEntity>
            }

            // Kind 8 inserts one ImportPresetEntity in its own transaction and returns the Long
            // row id.
            8 -> {
                val impl = dao as ImportPresetDaoImpl
                @Suppress("UNCHECKED_CAST")
                val entity = payload as ImportPresetEntity
                impl.database.beginTransaction()
                try {
                    // Success is marked inside also, so only after the insert has returned its row
                    // id. If insertAndReturnId throws, the transaction ends without success. The
                    // row id becomes the result of call().
                    impl.insertionAdapter.insertAndReturnId(entity).also {
                        impl.database.setTransactionSuccessful()
                    }
                } finally {
                    impl.database.endTransaction()
                }
            }

            // Kind 9 hands the EntityFlag to updateAdapter.handle inside a transaction, and call()
            // returns whatever handle returns.
            9 -> {
                val impl = dao as ImportPresetDaoImpl
                @Suppress("UNCHECKED_CAST")
                val flag = payload as EntityFlag
                impl.database.beginTransaction()
                try {
                    // The result of handle is returned, and the transaction is marked successful
                    // only after handle returns.
                    impl.updateAdapter.handle(flag).also {
                        impl.database.setTransactionSuccessful()
                    }
                } finally {
                    impl.database.endTransaction()
                }
            }

            // Kind 10 deletes by preset id through the DAO's shared delete statement and returns
            // how many rows were removed.
            10 -> {
                val impl = dao as ImportPresetDaoImpl
                val tempStatement = impl.deleteStatement
                val db = impl.database
                // The statement is acquired before the transaction and released in the finally
                // after endTransaction, so it is handed back even when the delete throws.
                val stmt = tempStatement.acquire()
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                val presetId = payload as String?
                if (presetId == null) {
                    // Parameters are numbered from 1. A null id is bound as SQL NULL with
                    // bindNull, because bindString accepts only a non-null String.
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, presetId)
                }
                // The parameter is bound before the transaction begins. executeUpdateDelete and
                // the success mark are the only steps inside the transaction.
                db.beginTransaction()
                try {
                    // The number of rows affected by the statement becomes the result of call().
                    stmt.executeUpdateDelete().also {
                        db.setTransactionSuccessful()
                    }
                } finally {
                    db.endTransaction()
                    tempStatement.release(stmt)
                }
            }

            // Kind 11 maps every row of the LUT filter query to a LutFilterEntity, using the same
            // cursor pattern as kind 6.
            11 -> {
                val impl = dao as LutFilterDaoImpl
                val statement = payload as RoomSQLiteQuery
                // The LUT filter read follows tag 4: there is no transaction, and the query is
                // released by finalize(). import_time is read as a Long without a null check.
                val items = query(impl.database, statement, false, null).run {
                    try {
                        val filterKeyIndex =
                            getColumnIndexOrThrow(this, "filterKey")
                        val categoryIdIndex =
                            getColumnIndexOrThrow(this, "category_id")
                        val paramsList = ArrayList<LutFilterEntity>(count).apply {
                            val nameIndex = getColumnIndexOrThrow(this@run, "name")
                            val cubePathIndex = getColumnIndexOrThrow(this@run, "cube_path")
                            val lutPathIndex =
                                getColumnIndexOrThrow(this@run, "lut_path")
                            val importTimeIndex =
                                getColumnIndexOrThrow(this@run, "import_time")
                            val etagIndex = getColumnIndexOrThrow(this@run, "etag")
                            val coverPicPathIndex =
                                getColumnIndexOrThrow(this@run, "cover_pic_path")
                            // No text column of a LUT row is checked with isNull. Every field of
                            // LutFilterEntity is non-null, so each column is read with getString
                            // or getLong directly.
                            while (moveToNext()) {
                                add(
                                    LutFilterEntity(
                                        filterKey = getString(filterKeyIndex),
                                        categoryId = getString(categoryIdIndex),
                                        name = getString(nameIndex),
                                        cubePath = getString(cubePathIndex),
                                        lutPath = getString(lutPathIndex),
                                        importTime = getLong(importTimeIndex),
                                        etag = getString(etagIndex),
                                        coverPicPath = getString(coverPicPathIndex),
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

            // Kind 12 stores particle records the same way kind 5 stores material records. It uses
            // one transaction for the whole list, commits only after insert returns, and returns
            // Unit.
            12 -> {
                val impl = dao as ParticleMaterialDaoImpl
                @Suppress("UNCHECKED_CAST")
                val paramsList = payload as ArrayList<ParticleEntity>
                impl.db.beginTransaction()
                try {
                    impl.__insertAdapterOfParticleEntity.insert(paramsList)
                    impl.db.setTransactionSuccessful()
                } finally {
                    impl.db.endTransaction()
                }
                Unit
            }

            // Kind 13 reads at most one particle record and parses its particle_info column from
            // JSON. Unlike kind 7, it opens no transaction.
            13 -> {
                val impl = dao as ParticleMaterialDaoImpl
                val _statement = payload as RoomSQLiteQuery
                // Only the first row is mapped and any further rows are ignored. With no row, the
                // result is null.
                val _result = impl.db.let {
                    val _cursor = query(it, _statement, false, null)
                    try {
                        // Column positions are resolved before moveToFirst, so a missing column
                        // throws even when the query returns no row.
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfCategoryId =
                            getColumnIndexOrThrow(_cursor, "category_id")
                        val _cursorIndexOfDefaultName =
                            getColumnIndexOrThrow(_cursor, "default_name")
                        val _cursorIndexOfDisplayName =
                            getColumnIndexOrThrow(_cursor, "display_name")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfCoverUrl =
                            getColumnIndexOrThrow(_cursor, "cover_url")
                        val _cursorIndexOfIsVip =
                            getColumnIndexOrThrow(_cursor, "is_vip")
                        val _cursorIndexOfParticleInfo =
                            getColumnIndexOrThrow(_cursor, "particle_info")
                        val _result: ParticleEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpCategoryId: String?
                            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                                _tmpCategoryId = null
                            } else {
                                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                            }
                            val _tmpDefaultName: String?
                            if (_cursor.isNull(_cursorIndexOfDefaultName)) {
                                _tmpDefaultName = null
                            } else {
                                _tmpDefaultName = _cursor.getString(_cursorIndexOfDefaultName)
                            }
                            val _tmpDisplayName: String?
                            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                                _tmpDisplayName = null
                            } else {
                                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                            }
                            val _tmpType: kotlin.Int
                            // type is read as an Int. is_vip is read as an integer where any
                            // non-zero value means true, and neither column is checked with
                            // isNull.
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpCoverUrl: String?
                            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                                _tmpCoverUrl = null
                            } else {
                                _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl)
                            }
                            val _tmpIsVip: Boolean
                            _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip) != 0
                            // particle_info holds JSON text. It is read as a nullable string first
                            // and parsed below.
                            val _tmp: kotlin.String?
                            if (_cursor.isNull(_cursorIndexOfParticleInfo)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfParticleInfo)
                            }
                            val _tmpParticleInfo: ParticleInfoEntity?
                            val _converter = impl.__particleConverter
                            // the stored JSON must be present
                            val _json: String = _tmp!!
                            // Malformed JSON makes fromJson throw instead of returning null. That
                            // exception leaves call() after the finally has closed the cursor and
                            // released the statement.
                            _tmpParticleInfo = _converter.moshi
                                .adapter(ParticleInfoEntity::class.java)
                                .fromJson(_json)
                            // fromJson can return null, for example for the JSON text null. That
                            // case becomes an IllegalStateException, so a returned ParticleEntity
                            // always holds a particle info.
                            if (_tmpParticleInfo == null) {
                                throw IllegalStateException("Expected non-null us.renbenix.cyvevia.database.model.ParticleInfoEntity, but it was null.")
                            }
                            // id, category_id, default_name, display_name and cover_url are
                            // asserted with !!. A NULL in any of them throws NullPointerException
                            // before the entity is built. The parsed particle info is already
                            // known to be non-null at this point.
                            _result = ParticleEntity(
                                _tmpId!!,
                                _tmpCategoryId!!,
                                _tmpDefaultName!!,
                                _tmpDisplayName!!,
                                _tmpType,
                                _tmpCoverUrl!!,
                                _tmpIsVip,
                                _tmpParticleInfo
                            )
                        } else {
                            // With no row, the branch yields null instead of throwing.
                            _result = null
                        }
                        _result
                    } finally {
                        // The cursor is closed and the statement released on every path, including
                        // the exceptions above, so finalize() skips tag 13.
                        _cursor.close()
                        _statement.release()
                    }
                }
                _result
            }

            else -> throw IllegalArgumentException("no Room task $kind")
        }
    }

    /**
     * This runs only when the object is collected. It releases the query for tags 6, 7 and 11,
     * because those branches close their cursor but never release the query in call(). Tag 13
     * releases the query in its own finally block. Every other tag has nothing to release.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            // payload is cast to RoomSQLiteQuery only for these three kinds. The other kinds carry
            // an entity list, a single entity, an EntityFlag or a String.
            6, 7, 11 -> (payload as RoomSQLiteQuery).release()
            else -> Unit
        }
    }
}
