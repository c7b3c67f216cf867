/*
 * Stores per-uri media details in the mediaBrief table: type, width, height, frame count, frame
 * rate, duration and sample fields. The insert writes one MediaBriefEntity in a transaction, the
 * delete runs a shared prepared statement bound to a uri, and the getter maps at most one row back
 * into an entity. Every method first checks that it is not inside a suspending transaction, and
 * all share one database handle and helpers built once.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.MediaBriefEntity;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.MediaResourceBriefDao;

public final class MediaResourceBriefDaoImpl implements MediaResourceBriefDao {
    public final CyveviaDatabase_Impl database;
    /**
     * Used only by insertMediaResourceBrief.
     */
    public final GenericInsertionAdapter insertionAdapter;
    public final SharedStatement deleteStatement;

    public MediaResourceBriefDaoImpl(CyveviaDatabase_Impl cyveviaDatabase_Impl) {
        this.database = cyveviaDatabase_Impl;
        this.insertionAdapter = new GenericInsertionAdapter(cyveviaDatabase_Impl, 7);
        this.deleteStatement = new SharedStatement(cyveviaDatabase_Impl, 8);
    }

    @Override
    public final void insertMediaResourceBrief(MediaBriefEntity mediaBriefEntity) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // One entity per transaction; if the insert throws, nothing is committed.
            this.insertionAdapter.insert(mediaBriefEntity);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    /**
     * Runs the prepared delete statement with uri as its only argument. Returns the number
     * of rows it changed, which is 0 when nothing matched.
     */
    @Override
    public final int deleteMediaResourceBrief(String uri) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        SharedStatement sharedStatement = this.deleteStatement;
        // The statement is acquired and bound before the transaction begins, and released in
        // finally only after the transaction ends.
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // A null uri is bound as SQL NULL rather than rejected.
        if (uri == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uri);
        }
        cyveviaDatabase_Impl.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            cyveviaDatabase_Impl.setTransactionSuccessful();
            // Returning from inside try still runs finally, so endTransaction commits before the
            // count reaches the caller, and the statement is released after that.
            return executeUpdateDelete;
        } finally {
            cyveviaDatabase_Impl.endTransaction();
            sharedStatement.release(acquire);
        }
    }

    @Override
    public final MediaBriefEntity getMediaResourceBrief(String uri) {
        // LIMIT 1 caps the result at one row; a null uri binds NULL, which matches no row under =,
        // so null is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM mediaBrief WHERE uri = ? LIMIT 1", 1);
        if (uri == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uri);
        }
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            // Indexes are resolved by name once; a missing column throws IllegalArgumentException
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uri");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "frame_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "frame_rate");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleFormat");
            MediaBriefEntity mediaBriefEntity = null;
            String string = null;
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                // Only uri and sampleFormat get NULL checks. type, width, height, frame_count and
                // sampleRate are read as ints, and frame_rate and duration as floats, straight
                // from the cursor.
                int i = query.getInt(columnIndexOrThrow2);
                int i2 = query.getInt(columnIndexOrThrow3);
                int i3 = query.getInt(columnIndexOrThrow4);
                int i4 = query.getInt(columnIndexOrThrow5);
                float f = query.getFloat(columnIndexOrThrow6);
                float f2 = query.getFloat(columnIndexOrThrow7);
                int i5 = query.getInt(columnIndexOrThrow8);
                // sampleFormat fills the variable declared before the if, so it stays null for a
                // NULL column.
                if (!query.isNull(columnIndexOrThrow9)) {
                    string = query.getString(columnIndexOrThrow9);
                }
                mediaBriefEntity = new MediaBriefEntity(string2, i, i2, i3, i4, f, f2, i5, string);
            }
            return mediaBriefEntity;
        } finally {
            // The cursor is closed and the pooled query released on both the found and the
            // not-found paths, and on exceptions.
            query.close();
            acquire.release();
        }
    }
}
