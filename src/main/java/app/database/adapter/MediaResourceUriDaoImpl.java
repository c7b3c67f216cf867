/*
 * Implements the media URI data-access methods against Room's runtime helpers. Lookups read the
 * mediaUris table and map each row's uri, media_id, related_id and version into a MediaUriEntity.
 * The insert and both deletes run inside a database transaction that commits only if the statement
 * completes without throwing. The deletes borrow shared prepared statements that are handed back
 * in finally blocks. Each lookup acquires a pooled RoomSQLiteQuery, binds arguments by position,
 * and then closes its cursor and releases the query whatever the outcome.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import app.data.entity.MediaUriEntity;
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.MediaResourceUriDao;

public final class MediaResourceUriDaoImpl implements MediaResourceUriDao {
    /**
     * All reads and writes go through this database, which also owns the transactions begun here.
     */
    public final CyveviaDatabase_Impl __db;
    /**
     * Performs the actual row insert for insertMediaResourceUri, inside that method's transaction.
     */
    public final GenericInsertionAdapter __insertionAdapterOfMediaUriEntity;
    /**
     * Takes the uri as its only bound argument.
     */
    public final SharedStatement __preparedStmtOfDeleteByUri;
    /**
     * Takes the uri at position 1 and the version at position 2.
     */
    public final SharedStatement __preparedStmtOfDeleteByUriAndVersion;

    public MediaResourceUriDaoImpl(CyveviaDatabase_Impl __db) {
        this.__db = __db;
        // The second argument selects which statement the shared class provides.
        this.__insertionAdapterOfMediaUriEntity = new GenericInsertionAdapter(__db, 8);
        this.__preparedStmtOfDeleteByUri = new SharedStatement(__db, 9);
        this.__preparedStmtOfDeleteByUriAndVersion = new SharedStatement(__db, 10);
    }

    @Override
    public void insertMediaResourceUri(final MediaUriEntity entity) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back.
            __insertionAdapterOfMediaUriEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteMediaResourceUris(final String uri) {
        __db.assertNotSuspendingTransaction();
        // Paired with the release in the finally block below, so every exit path, including a
        // throwing delete, returns the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUri.acquire();
        int _argIndex = 1;
        // A null uri is bound as SQL NULL rather than rejected.
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        __db.beginTransaction();
        try {
            // Yields the number of rows the statement changed, 0 when nothing matched.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released only after endTransaction, so the statement stays held until the
            // transaction is closed.
            __preparedStmtOfDeleteByUri.release(_stmt);
        }
    }

    @Override
    public ArrayList<MediaUriEntity> getMediaUris(final String uri) {
        // Newest first: stored versions 1, 3 and 2 for one uri come back as 3, 2, 1.
        final String _sql = "SELECT * FROM mediaUris WHERE uri = ? ORDER BY version DESC";
        // The 1 is the argument count and must match the number of ? placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // In SQL, uri = NULL is never true, so a null argument returns an empty list.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
            final int _cursorIndexOfRelatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Pre-sized to the row count; an empty result gives an empty list, not null.
            final ArrayList<MediaUriEntity> _result = new ArrayList<MediaUriEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MediaUriEntity _item;
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpMediaId;
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                }
                final String _tmpRelatedId;
                if (_cursor.isNull(_cursorIndexOfRelatedId)) {
                    _tmpRelatedId = null;
                } else {
                    _tmpRelatedId = _cursor.getString(_cursorIndexOfRelatedId);
                }
                final int _tmpVersion;
                // version is read with getInt and no null check.
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item = new MediaUriEntity(_tmpUri,_tmpMediaId,_tmpRelatedId,_tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MediaUriEntity getMediaResourceUri(final String uri) {
        // The argument is matched against media_id or related_id, not the uri column. With no
        // ORDER BY, which row LIMIT 1 picks when several match is left to SQLite.
        final String _sql = "SELECT * FROM mediaUris WHERE media_id = ? OR related_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        // The same value fills both placeholders, so one id is tested against both columns.
        _argIndex = 2;
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
            final int _cursorIndexOfRelatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final MediaUriEntity _result;
            // moveToFirst is false for an empty result, and the method then returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpMediaId;
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                }
                final String _tmpRelatedId;
                if (_cursor.isNull(_cursorIndexOfRelatedId)) {
                    _tmpRelatedId = null;
                } else {
                    _tmpRelatedId = _cursor.getString(_cursorIndexOfRelatedId);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _result = new MediaUriEntity(_tmpUri,_tmpMediaId,_tmpRelatedId,_tmpVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteMediaResourceUri(final int version, final String uri) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUriAndVersion.acquire();
        int _argIndex = 1;
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        // Arguments bind in the statement's order, uri first and then version, which is the
        // reverse of this method's parameter order.
        _argIndex = 2;
        // The int version is widened to long for binding.
        _stmt.bindLong(_argIndex, version);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUriAndVersion.release(_stmt);
        }
    }

    @Override
    public MediaUriEntity getMediaResourceUriByVersion(final int version, final String uri) {
        // Both uri and version must match; when that pair is absent the method returns null.
        final String _sql = "SELECT * FROM mediaUris WHERE uri = ? AND version = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        _argIndex = 2;
        // Bound as a long, so a version stored as an integer compares exactly.
        _statement.bindLong(_argIndex, version);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
            final int _cursorIndexOfRelatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final MediaUriEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpMediaId;
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                }
                final String _tmpRelatedId;
                if (_cursor.isNull(_cursorIndexOfRelatedId)) {
                    _tmpRelatedId = null;
                } else {
                    _tmpRelatedId = _cursor.getString(_cursorIndexOfRelatedId);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _result = new MediaUriEntity(_tmpUri,_tmpMediaId,_tmpRelatedId,_tmpVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor first, then the pooled query, on both the found and not-found paths.
            _cursor.close();
            _statement.release();
        }
    }
}
