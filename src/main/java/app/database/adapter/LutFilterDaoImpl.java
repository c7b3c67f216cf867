/*
 * Keeps the lut_filter table, whose rows are looked up and deleted by filterKey. Blocking methods
 * insert, upsert or delete a list of LutFilterEntity inside one transaction each, after checking
 * that they are not inside a suspending transaction. getLutFilter reads one row by key, and
 * observeLutFilters exposes the table as a Flow ordered by import time. All methods share one
 * database handle and helpers built once in the constructor.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.LutFilterEntity;



import java.util.List;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.LutFilterDao;

public final class LutFilterDaoImpl implements LutFilterDao {
    public final CyveviaDatabase_Impl database;
    public final GenericInsertionAdapter insertionAdapter;
    public final MultiEntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Bound with one filter's key per run; used only by deleteLutFilters.
     */
    public final SharedStatement deleteByKeyStatement;
    /** Inserts a filter, or updates the row of its key (a new import and a rename alike). */
    public final EntityUpsertionAdapter upsertionAdapter;

    public LutFilterDaoImpl(CyveviaDatabase_Impl cyveviaDatabase_Impl) {
        this.database = cyveviaDatabase_Impl;
        this.insertionAdapter = new GenericInsertionAdapter(cyveviaDatabase_Impl, 5);
        this.updateAdapter = new MultiEntityDeletionOrUpdateAdapter(cyveviaDatabase_Impl, 4);
        new SharedStatement(cyveviaDatabase_Impl, 6);
        this.deleteByKeyStatement = new SharedStatement(cyveviaDatabase_Impl, 7);
        // The upsert adapter gets its own insertion and update adapters, separate instances from
        // the two fields above, so upserts do not share them with insertLutFilters.
        this.upsertionAdapter = new EntityUpsertionAdapter(new GenericInsertionAdapter(cyveviaDatabase_Impl, 6), new MultiEntityDeletionOrUpdateAdapter(cyveviaDatabase_Impl, 5));
    }

    @Override
    public final Flow observeLutFilters() {
        // Newest import_time first; false means the Flow's calls are not wrapped in a transaction,
        // and the table array makes it re-run when lut_filter changes.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lut_filter ORDER BY import_time DESC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"lut_filter"}, new DaoCallable(11, this, acquire));
    }

    @Override
    public final void insertLutFilters(List list) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // All filters go in one transaction, so one failing insert rolls the whole list back;
            // an empty list commits with no change.
            this.insertionAdapter.insert(list);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void deleteLutFilters(List list) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // Each filter's row is deleted by its key. The whole list is handled in one
            // transaction and rolled back together on failure.
            for (Object filter : list) {
                SupportSQLiteStatement statement = this.deleteByKeyStatement.acquire();
                // Each element is cast to LutFilterEntity, so a list holding anything else throws
                // ClassCastException and the transaction rolls back.
                statement.bindString(1, ((LutFilterEntity) filter).getFilterKey());
                statement.executeUpdateDelete();
                // The statement is returned before the next element acquires it again.
                this.deleteByKeyStatement.release(statement);
            }
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void upsertLutFilters(List list) {
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        cyveviaDatabase_Impl.beginTransaction();
        try {
            // For each element, an insert that hits a unique constraint falls back to an update;
            // any other failure propagates, and the whole list is rolled back.
            this.upsertionAdapter.upsert(list);
            cyveviaDatabase_Impl.setTransactionSuccessful();
        } finally {
            cyveviaDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final LutFilterEntity getLutFilter(String filterKey) {
        // There is no LIMIT, but only the first row is read via moveToFirst; a null key binds
        // NULL, which matches nothing, so null is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lut_filter WHERE filterKey = ?", 1);
        if (filterKey == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, filterKey);
        }
        CyveviaDatabase_Impl cyveviaDatabase_Impl = this.database;
        cyveviaDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(cyveviaDatabase_Impl, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "filterKey");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "cube_path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lut_path");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "import_time");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "etag");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_pic_path");
            LutFilterEntity lutFilterEntity = null;
            String string = null;
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // import_time is read as a long with no NULL check, unlike the text columns.
                long j = query.getLong(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // cover_pic_path fills the variable declared before the if, so it stays null for a
                // NULL column.
                if (!query.isNull(columnIndexOrThrow8)) {
                    string = query.getString(columnIndexOrThrow8);
                }
                lutFilterEntity = new LutFilterEntity(string2, string3, string4, string5, string6, j, string7, string);
            }
            return lutFilterEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
