/*
 * Reads and writes rows of the fonts table through a Room database, one method per query or
 * change. Blocking methods first check that they are not inside a suspending transaction. A write
 * then runs between beginTransaction and endTransaction, while a read runs a pooled query and maps
 * each cursor row into a FontEntity. observeFonts instead hands its query to a Flow that Room
 * re-invokes when the fonts table changes. All methods share the one database handle and the
 * helpers built once in the constructor.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.FontEntity;



import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.FontDao;

public final class FontDaoImpl implements FontDao {
    /**
     * Every method in this class opens its transactions and queries on this one handle, and
     * observeFonts registers its Flow against the same one.
     */
    public final CyveviaDatabase_Impl database;
    /**
     * Shared by insertFonts and insertFont, so a single entity and a list go through the same
     * adapter.
     */
    public final GenericInsertionAdapter insertionAdapter;
    /**
     * Used only by updateFont.
     */
    public final MultiEntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Used only by deleteAllFonts, which acquires it before each run and releases it after.
     */
    public final SharedStatement deleteStatement;

    /**
     * Builds each helper once around the database passed in; every later call reuses them instead
     * of making new ones.
     */
    public FontDaoImpl(CyveviaDatabase_Impl cyveviaDatabase_Impl) {
        this.database = cyveviaDatabase_Impl;
        this.insertionAdapter = new GenericInsertionAdapter(cyveviaDatabase_Impl, 3);
        this.updateAdapter = new MultiEntityDeletionOrUpdateAdapter(cyveviaDatabase_Impl, 2);
        this.deleteStatement = new SharedStatement(cyveviaDatabase_Impl, 4);
    }

    @Override
    public final Flow observeFonts() {
        // The pooled query object is handed to the callable that the Flow invokes. The table array
        // makes Room re-invoke it whenever fonts changes, and false means those calls are not
        // wrapped in a transaction.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM fonts", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"fonts"}, new DaoCallable(6, this, acquire));
    }

    @Override
    public final void insertFonts(ArrayList arrayList) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        // Throws when called from a coroutine context that holds a suspending Room transaction,
        // since this blocking call would run outside that transaction; the same check opens every
        // blocking method here.
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // The whole list goes in one transaction: if the seventh of ten inserts throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back all ten, leaving
            // the table unchanged.
            this.insertionAdapter.insert(arrayList);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void deleteAllFonts() {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        SharedStatement sharedStatement = this.deleteStatement;
        // The statement is taken before the transaction opens and returned in finally after it
        // ends, so it is released whether the delete succeeds or throws.
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // Nothing is bound, so the statement runs as prepared; the count of removed rows is
            // dropped.
            acquire.executeUpdateDelete();
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
            sharedStatement.release(acquire);
        }
    }

    @Override
    public final ArrayList getFonts(int type) {
        // Only rows with font_type equal to type and a non-empty font_path come back. For type 2,
        // a row with font_type 2 and font_path 'a.ttf' matches, but one with font_path '' does
        // not. A NULL font_path also fails, since NULL != '' is never true in SQL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM fonts WHERE font_type = ? AND font_path != ''", 1);
        acquire.bindLong(1, type);
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        // The cursor is read in place and closed in finally, which also releases the pooled query,
        // on both normal return and exceptions.
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            // Indexes are looked up by name once before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "font_path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "font_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "download_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_icon");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_vip");
            // Pre-sized to the row count; with no matching rows an empty list is returned, never
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Text columns map SQL NULL to null, while font_type and is_vip are read with
                // getInt and get no NULL check.
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                int i5 = query.getInt(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // Any non-zero is_vip counts as true: 1 or 2 gives true, 0 gives false.
                boolean z = query.getInt(columnIndexOrThrow8) != 0;
                arrayList.add(new FontEntity(string, string2, string3, string4, i5, string5, string6, z));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final FontEntity getDefaultFont() {
        // With no ORDER BY, which row LIMIT 1 picks is left to SQLite; an empty table gives null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM fonts LIMIT 1", 0);
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "font_path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "font_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "download_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_icon");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_vip");
            FontEntity fontEntity = null;
            // Holds font_icon and is declared before the if, so it stays null for a NULL column;
            // the same shape repeats in the two getters below.
            String string = null;
            // moveToFirst is false on an empty result, so fontEntity stays null and null is
            // returned.
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                int i4 = query.getInt(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                if (!query.isNull(columnIndexOrThrow7)) {
                    string = query.getString(columnIndexOrThrow7);
                }
                boolean z = query.getInt(columnIndexOrThrow8) != 0;
                fontEntity = new FontEntity(string2, string3, string4, string5, i4, string6, string, z);
            }
            return fontEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final FontEntity getSelectedFont() {
        // font_type 1 is written into the SQL rather than bound, and download_url must be
        // non-empty. A NULL download_url also fails the != test, and with no match the method
        // returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM fonts WHERE font_type = 1 AND download_url != '' LIMIT 1", 0);
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "font_path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "font_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "download_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_icon");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_vip");
            FontEntity fontEntity = null;
            String string = null;
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                int i4 = query.getInt(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                if (!query.isNull(columnIndexOrThrow7)) {
                    string = query.getString(columnIndexOrThrow7);
                }
                boolean z = query.getInt(columnIndexOrThrow8) != 0;
                fontEntity = new FontEntity(string2, string3, string4, string5, i4, string6, string, z);
            }
            return fontEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final FontEntity getFontById(String id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM fonts WHERE id = ? LIMIT 1", 1);
        // A null id binds SQL NULL, and id = NULL matches no row, so getFontById(null) returns
        // null instead of throwing.
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "font_path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "font_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "download_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_icon");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_vip");
            FontEntity fontEntity = null;
            String string = null;
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                int i4 = query.getInt(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                if (!query.isNull(columnIndexOrThrow7)) {
                    string = query.getString(columnIndexOrThrow7);
                }
                boolean z = query.getInt(columnIndexOrThrow8) != 0;
                fontEntity = new FontEntity(string2, string3, string4, string5, i4, string6, string, z);
            }
            return fontEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void insertFont(FontEntity fontEntity) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // Same adapter as insertFonts, for one entity, in a transaction of its own.
            this.insertionAdapter.insert(fontEntity);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void updateFont(FontEntity fontEntity) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // Nothing is read back from handle here, so whether a row matched is not reported to
            // the caller; a throw skips setTransactionSuccessful and rolls back.
            this.updateAdapter.handle(fontEntity);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }
}
