/*
 * Reads and writes rows of the effect_package table, plus the effect_i18n table in one method,
 * through the Room database given to the constructor. Each write runs inside its own transaction,
 * through either an insertion adapter or a shared prepared statement. Each blocking read takes a
 * pooled RoomSQLiteQuery, binds its arguments and runs it. It then maps cursor rows into entities
 * by column name and frees both the cursor and the query in finally. Two methods instead pass the
 * query to an EffectListCallable and let CoroutinesRoom run it: one as a Flow, one as a suspending
 * call. Every blocking method first asserts that it is not inside a suspending transaction.
 */
package app.database.adapter;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import app.data.entity.EffectI18nEntity;
import app.data.entity.EffectPackageEntity;
import kotlin.coroutines.Continuation;
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.OpsEffectPackageDao;

/**
 * Every method here works against the one database field, and no method keeps state between calls
 * except the adapters and the shared statement built in the constructor.
 */
public final class OpsEffectPackageDaoImpl implements OpsEffectPackageDao {

    /**
     * Used for transaction control, for query execution, and as the database that CoroutinesRoom
     * watches and runs callables against.
     */
    public final CyveviaDatabase_Impl database;

    public final GenericInsertionAdapter insertAdapter;

    /**
     * The adapter that both insertOpsEffectPackages and updateOpsEffectPackages write through, so
     * the two methods behave the same way.
     */
    public final GenericInsertionAdapter replaceAdapter;

    /**
     * Reused across calls to deleteOpsEffectPackagesByType through acquire and release, so callers
     * must not keep the acquired statement after release.
     */
    public final SharedStatement deleteByTypeStatement;

    /**
     * Builds the adapters and statements once, each tied to this database and to the integer
     * passed with it. The last SharedStatement is built but not kept in a field.
     */
    public OpsEffectPackageDaoImpl(CyveviaDatabase_Impl database) {
        this.database = database;
        insertAdapter = new GenericInsertionAdapter(database, 9);
        replaceAdapter = new GenericInsertionAdapter(database, 10);
        deleteByTypeStatement = new SharedStatement(database, 11);
        new SharedStatement(database, 12);
    }

    @Override
    public final void deleteOpsEffectPackagesByType(int type) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedStatement sharedStatement = this.deleteByTypeStatement;
        // The statement is acquired and bound before the transaction starts. Binding index 1
        // replaces any value left from an earlier call on the shared statement.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, type);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final Flow observeOpsEffectPackages() {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package", 0);
        String[] tableNames = {"effect_package"};
        // The same callable class is built here with 0 and in searchOpsEffectPackages with 1.
        EffectListCallable callable = new EffectListCallable(this, roomSQLiteQueryAcquire, 0);
        return CoroutinesRoom.createFlow(this.database, false, tableNames, callable);
    }

    @Override
    public final EffectPackageEntity getOpsEffectPackageByType(int type) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package WHERE type = ? LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, type);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The last two arguments mean the query runs with no cursor copy and no cancellation
        // signal, so it runs synchronously on the calling thread.
        Cursor dBUtilquery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            // Each column is looked up by name. A missing column throws before any row is read, so
            // the mapping below does not depend on the column order of the table.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "effect_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "default_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "category_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "icon_path");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "is_vip");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "client_version");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "unity_effect_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "render_data_url");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "meta_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "extra_res_json");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "reserve_field_json");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "ratio");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "search_key");
            // moveToFirst returns false on an empty result, which gives null. Text columns keep
            // SQL NULL as Java null through the isNull checks. type and unity_effect_type are read
            // straight as ints. is_vip becomes true for any nonzero value, so 1 gives true and 0
            // gives false.
            return dBUtilquery.moveToFirst() ? new EffectPackageEntity(dBUtilquery.isNull(columnIndexOrThrow) ? null : dBUtilquery.getString(columnIndexOrThrow), dBUtilquery.isNull(columnIndexOrThrow2) ? null : dBUtilquery.getString(columnIndexOrThrow2), dBUtilquery.isNull(columnIndexOrThrow3) ? null : dBUtilquery.getString(columnIndexOrThrow3), dBUtilquery.isNull(columnIndexOrThrow4) ? null : dBUtilquery.getString(columnIndexOrThrow4), dBUtilquery.isNull(columnIndexOrThrow5) ? null : dBUtilquery.getString(columnIndexOrThrow5), dBUtilquery.isNull(columnIndexOrThrow6) ? null : dBUtilquery.getString(columnIndexOrThrow6), dBUtilquery.isNull(columnIndexOrThrow7) ? null : dBUtilquery.getString(columnIndexOrThrow7), dBUtilquery.getInt(columnIndexOrThrow8), dBUtilquery.getInt(columnIndexOrThrow9) != 0, dBUtilquery.isNull(columnIndexOrThrow10) ? null : dBUtilquery.getString(columnIndexOrThrow10), dBUtilquery.getInt(columnIndexOrThrow11), dBUtilquery.isNull(columnIndexOrThrow12) ? null : dBUtilquery.getString(columnIndexOrThrow12), dBUtilquery.isNull(columnIndexOrThrow13) ? null : dBUtilquery.getString(columnIndexOrThrow13), dBUtilquery.isNull(columnIndexOrThrow14) ? null : dBUtilquery.getString(columnIndexOrThrow14), dBUtilquery.isNull(columnIndexOrThrow15) ? null : dBUtilquery.getString(columnIndexOrThrow15), dBUtilquery.isNull(columnIndexOrThrow16) ? null : dBUtilquery.getString(columnIndexOrThrow16), dBUtilquery.isNull(columnIndexOrThrow17) ? null : dBUtilquery.getString(columnIndexOrThrow17)) : null;
        } finally {
            dBUtilquery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final void insertOpsEffectPackages(ArrayList arrayList) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.replaceAdapter.insert(arrayList);
            // Reached only after every row has been written, so a failure midway leaves
            // setTransactionSuccessful uncalled and the batch is rolled back by endTransaction.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final EffectPackageEntity getOpsEffectPackageByIdAndVersion(String id, String versionId) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package WHERE id = ? AND version_id = ?", 2);
        // A null argument is bound as SQL NULL. Because NULL = NULL is not true in SQL, a null id
        // or versionId matches no row, and the method returns null.
        if (id == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, id);
        }
        if (versionId == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, versionId);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // Runs synchronously with no cancellation signal, in the same way as
        // getOpsEffectPackageByType.
        Cursor dBUtilquery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "effect_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "default_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "category_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "icon_path");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "is_vip");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "client_version");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "unity_effect_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "render_data_url");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "meta_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "extra_res_json");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "reserve_field_json");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "ratio");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "search_key");
            // Maps only the first row, using the same column mapping as getOpsEffectPackageByType.
            return dBUtilquery.moveToFirst() ? new EffectPackageEntity(dBUtilquery.isNull(columnIndexOrThrow) ? null : dBUtilquery.getString(columnIndexOrThrow), dBUtilquery.isNull(columnIndexOrThrow2) ? null : dBUtilquery.getString(columnIndexOrThrow2), dBUtilquery.isNull(columnIndexOrThrow3) ? null : dBUtilquery.getString(columnIndexOrThrow3), dBUtilquery.isNull(columnIndexOrThrow4) ? null : dBUtilquery.getString(columnIndexOrThrow4), dBUtilquery.isNull(columnIndexOrThrow5) ? null : dBUtilquery.getString(columnIndexOrThrow5), dBUtilquery.isNull(columnIndexOrThrow6) ? null : dBUtilquery.getString(columnIndexOrThrow6), dBUtilquery.isNull(columnIndexOrThrow7) ? null : dBUtilquery.getString(columnIndexOrThrow7), dBUtilquery.getInt(columnIndexOrThrow8), dBUtilquery.getInt(columnIndexOrThrow9) != 0, dBUtilquery.isNull(columnIndexOrThrow10) ? null : dBUtilquery.getString(columnIndexOrThrow10), dBUtilquery.getInt(columnIndexOrThrow11), dBUtilquery.isNull(columnIndexOrThrow12) ? null : dBUtilquery.getString(columnIndexOrThrow12), dBUtilquery.isNull(columnIndexOrThrow13) ? null : dBUtilquery.getString(columnIndexOrThrow13), dBUtilquery.isNull(columnIndexOrThrow14) ? null : dBUtilquery.getString(columnIndexOrThrow14), dBUtilquery.isNull(columnIndexOrThrow15) ? null : dBUtilquery.getString(columnIndexOrThrow15), dBUtilquery.isNull(columnIndexOrThrow16) ? null : dBUtilquery.getString(columnIndexOrThrow16), dBUtilquery.isNull(columnIndexOrThrow17) ? null : dBUtilquery.getString(columnIndexOrThrow17)) : null;
        } finally {
            dBUtilquery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final ArrayList getOpsEffectPackagesById(String id) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package WHERE id = ?", 1);
        if (id == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, id);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor dBUtilquery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "effect_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "default_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "category_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "icon_path");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "is_vip");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "client_version");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "unity_effect_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "render_data_url");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "meta_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "extra_res_json");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "reserve_field_json");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "ratio");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "search_key");
            // The list is presized to the cursor's row count. For example, a cursor of 3 rows
            // gives a list of capacity 3 that ends with 3 entities.
            ArrayList arrayList = new ArrayList(dBUtilquery.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one,
            // and the loop stops once the rows run out.
            while (dBUtilquery.moveToNext()) {
                boolean z = dBUtilquery.isNull(columnIndexOrThrow);
                // Each row goes through the same column mapping as the single-row readers.
                EffectPackageEntity effectPackageEntity = new EffectPackageEntity(z ? null : dBUtilquery.getString(columnIndexOrThrow), dBUtilquery.isNull(columnIndexOrThrow2) ? null : dBUtilquery.getString(columnIndexOrThrow2), dBUtilquery.isNull(columnIndexOrThrow3) ? null : dBUtilquery.getString(columnIndexOrThrow3), dBUtilquery.isNull(columnIndexOrThrow4) ? null : dBUtilquery.getString(columnIndexOrThrow4), dBUtilquery.isNull(columnIndexOrThrow5) ? null : dBUtilquery.getString(columnIndexOrThrow5), dBUtilquery.isNull(columnIndexOrThrow6) ? null : dBUtilquery.getString(columnIndexOrThrow6), dBUtilquery.isNull(columnIndexOrThrow7) ? null : dBUtilquery.getString(columnIndexOrThrow7), dBUtilquery.getInt(columnIndexOrThrow8), dBUtilquery.getInt(columnIndexOrThrow9) != 0, dBUtilquery.isNull(columnIndexOrThrow10) ? null : dBUtilquery.getString(columnIndexOrThrow10), dBUtilquery.getInt(columnIndexOrThrow11), dBUtilquery.isNull(columnIndexOrThrow12) ? null : dBUtilquery.getString(columnIndexOrThrow12), dBUtilquery.isNull(columnIndexOrThrow13) ? null : dBUtilquery.getString(columnIndexOrThrow13), dBUtilquery.isNull(columnIndexOrThrow14) ? null : dBUtilquery.getString(columnIndexOrThrow14), dBUtilquery.isNull(columnIndexOrThrow15) ? null : dBUtilquery.getString(columnIndexOrThrow15), dBUtilquery.isNull(columnIndexOrThrow16) ? null : dBUtilquery.getString(columnIndexOrThrow16), dBUtilquery.isNull(columnIndexOrThrow17) ? null : dBUtilquery.getString(columnIndexOrThrow17));
                arrayList.add(effectPackageEntity);
            }
            return arrayList;
        } finally {
            dBUtilquery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final void updateOpsEffectPackages(ArrayList arrayList) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.replaceAdapter.insert(arrayList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final EffectPackageEntity getOpsEffectPackageByKey(String effectKey) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package WHERE effect_key = ?", 1);
        if (effectKey == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, effectKey);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor dBUtilquery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "effect_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "default_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "category_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "icon_path");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "is_vip");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "client_version");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "unity_effect_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "render_data_url");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "meta_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "extra_res_json");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "reserve_field_json");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "ratio");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "search_key");
            // Only the first row is mapped even if several rows share the key, because the cursor
            // is never advanced past it.
            return dBUtilquery.moveToFirst() ? new EffectPackageEntity(dBUtilquery.isNull(columnIndexOrThrow) ? null : dBUtilquery.getString(columnIndexOrThrow), dBUtilquery.isNull(columnIndexOrThrow2) ? null : dBUtilquery.getString(columnIndexOrThrow2), dBUtilquery.isNull(columnIndexOrThrow3) ? null : dBUtilquery.getString(columnIndexOrThrow3), dBUtilquery.isNull(columnIndexOrThrow4) ? null : dBUtilquery.getString(columnIndexOrThrow4), dBUtilquery.isNull(columnIndexOrThrow5) ? null : dBUtilquery.getString(columnIndexOrThrow5), dBUtilquery.isNull(columnIndexOrThrow6) ? null : dBUtilquery.getString(columnIndexOrThrow6), dBUtilquery.isNull(columnIndexOrThrow7) ? null : dBUtilquery.getString(columnIndexOrThrow7), dBUtilquery.getInt(columnIndexOrThrow8), dBUtilquery.getInt(columnIndexOrThrow9) != 0, dBUtilquery.isNull(columnIndexOrThrow10) ? null : dBUtilquery.getString(columnIndexOrThrow10), dBUtilquery.getInt(columnIndexOrThrow11), dBUtilquery.isNull(columnIndexOrThrow12) ? null : dBUtilquery.getString(columnIndexOrThrow12), dBUtilquery.isNull(columnIndexOrThrow13) ? null : dBUtilquery.getString(columnIndexOrThrow13), dBUtilquery.isNull(columnIndexOrThrow14) ? null : dBUtilquery.getString(columnIndexOrThrow14), dBUtilquery.isNull(columnIndexOrThrow15) ? null : dBUtilquery.getString(columnIndexOrThrow15), dBUtilquery.isNull(columnIndexOrThrow16) ? null : dBUtilquery.getString(columnIndexOrThrow16), dBUtilquery.isNull(columnIndexOrThrow17) ? null : dBUtilquery.getString(columnIndexOrThrow17)) : null;
        } finally {
            dBUtilquery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final ArrayList getAllOpsEffectPackages() {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_i18n", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor dBUtilquery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(dBUtilquery, "title");
            ArrayList arrayList = new ArrayList(dBUtilquery.getCount());
            while (dBUtilquery.moveToNext()) {
                boolean z = dBUtilquery.isNull(columnIndexOrThrow);
                // Each of the three text columns keeps SQL NULL as Java null.
                EffectI18nEntity effectI18nEntity = new EffectI18nEntity(z ? null : dBUtilquery.getString(columnIndexOrThrow), dBUtilquery.isNull(columnIndexOrThrow2) ? null : dBUtilquery.getString(columnIndexOrThrow2), dBUtilquery.isNull(columnIndexOrThrow3) ? null : dBUtilquery.getString(columnIndexOrThrow3));
                arrayList.add(effectI18nEntity);
            }
            return arrayList;
        } finally {
            dBUtilquery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final Object searchOpsEffectPackages(String text, Continuation continuation) {
        // The SQL concatenation wraps the argument in wildcards. For example, text "glow" becomes
        // the pattern "%glow%", which matches "neon glow". Empty text becomes "%%", which matches
        // every non-null value. A null argument makes the pattern NULL, so LIKE matches nothing.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM effect_package WHERE type = 2 AND (LOWER(search_key) LIKE '%' || ? || '%' OR LOWER(default_name) LIKE '%' || ? || '%')", 2);
        // The same text is bound twice, once for each LIKE placeholder, so both columns are
        // searched with one pattern.
        if (text == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, text);
        }
        if (text == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, text);
        }
        // The signal is passed to CoroutinesRoom.execute, which uses it to stop the query if the
        // calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        EffectListCallable callable = new EffectListCallable(this, roomSQLiteQueryAcquire, 1);
        // The false argument means the callable does not run inside a transaction.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }
}
