/*
 * Reads material rows through the dynamic-material DAO's database with an already built
 * RoomSQLiteQuery and maps each row to a MaterialResEntity. With kind 0, call returns the first
 * row's entity, or null when there are no rows, and releases the query itself. With any other kind
 * it returns an ArrayList of every row and keeps the query, and finalize releases the query when
 * kind is 1. Both paths pass the res_info column through the DAO's converter and throw
 * IllegalStateException when it returns null. The cursor is closed on every path, including when
 * an exception is thrown.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import us.renbenix.cyvevia.database.model.MaterialInfoEntity;
import app.data.entity.MaterialResEntity;

/**
 *	Описание: Класс - обёртка для запроса материалов
 */

public final class MaterialQueryCallable implements Callable {
    /**
     * Supplies both the database the query runs on and the converter that parses res_info.
     */
    public final DynamicMaterialDaoImpl dao;
    /**
     * Released by call when kind is 0, and by finalize when kind is 1.
     */
    public final RoomSQLiteQuery query;
    public final int kind;

    public MaterialQueryCallable(DynamicMaterialDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Запрос списка не освобождается в call(), поэтому освобождается здесь
    @Override
    public void finalize() throws Throwable {
        // Kind 1 releases the query and returns without calling super.finalize; every other kind
        // only calls super.finalize.
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        MaterialResEntity materialResEntity;
        switch (this.kind) {
            case 0: {
                // Starts as null so that an empty result, where moveToFirst is false, returns null
                // instead of an entity.
                materialResEntity = null;
                RoomSQLiteQuery query = this.query;
                DynamicMaterialDaoImpl dynamicMaterialDaoImpl = dao;
                // Passes false and a null cancellation signal, so the cursor reads straight from
                // the database and the query cannot be cancelled.
                Cursor cursor = DBUtil.query(dynamicMaterialDaoImpl.db, query, false, null);
                try {
                    // Column positions are looked up once, by name; getColumnIndexOrThrow throws
                    // IllegalArgumentException if the result lacks a name, so the query's columns
                    // must match these strings exactly.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int defaultNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_name");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    int iconPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_path");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
                    int resUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_url");
                    int resInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, " res_info");
                    // Only the first row is mapped; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String categoryId = cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex);
                        String defaultName = cursor.isNull(defaultNameIndex) ? null : cursor.getString(defaultNameIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String iconPath = cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex);
                        // type and is_vip have no null check, and an SQL NULL reads as 0. For
                        // example, is_vip 0 or NULL gives false, while 1 or 2 gives true.
                        int type = cursor.getInt(typeIndex);
                        boolean isVip = cursor.getInt(isVipIndex) != 0;
                        String resUrl = cursor.isNull(resUrlIndex) ? null : cursor.getString(resUrlIndex);
                        String resInfo = cursor.isNull(resInfoIndex) ? null : cursor.getString(resInfoIndex);
                        // resInfo may be null and is still passed to the converter; a null result
                        // throws, and the finally block still closes the cursor and releases the
                        // query.
                        MaterialInfoEntity materialInfo = dynamicMaterialDaoImpl.__materialInfoConverter.parseMaterialInfo(resInfo);
                        if (materialInfo == null) {
                            throw new IllegalStateException("Expected non-null us.renbenix.cyvevia.database.model.MaterialInfoEntity, but it was null.");
                        } else {
                            materialResEntity = new MaterialResEntity(id, version, categoryId, defaultName, displayName, iconPath, type, isVip, resUrl, materialInfo);
                        }
                    }
                    return materialResEntity;
                } finally {
                    cursor.close();
                    // Returns the query to Room's shared pool, so this kind-0 callable is meant to
                    // run only once.
                    query.release();
                }
            }
            default: {
                DynamicMaterialDaoImpl dynamicMaterialDaoImpl = dao;
                Cursor cursor = DBUtil.query(dynamicMaterialDaoImpl.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int defaultNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_name");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    int iconPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_path");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
                    int resUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_url");
                    int resInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, " res_info");
                    // getCount only presizes the list. moveToNext starts before the first row, so
                    // every row is visited, and an empty cursor yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String categoryId = cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex);
                        String defaultName = cursor.isNull(defaultNameIndex) ? null : cursor.getString(defaultNameIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String iconPath = cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex);
                        int type = cursor.getInt(typeIndex);
                        boolean isVip = cursor.getInt(isVipIndex) != 0;
                        String resUrl = cursor.isNull(resUrlIndex) ? null : cursor.getString(resUrlIndex);
                        String resInfo = cursor.isNull(resInfoIndex) ? null : cursor.getString(resInfoIndex);
                        MaterialInfoEntity materialInfo = dynamicMaterialDaoImpl.__materialInfoConverter.parseMaterialInfo(resInfo);
                        // One unparseable row aborts the whole call, and the rows collected before
                        // it are discarded.
                        if (materialInfo == null) {
                            throw new IllegalStateException("Expected non-null us.renbenix.cyvevia.database.model.MaterialInfoEntity, but it was null.");
                        } else {
                            arrayList.add(new MaterialResEntity(id, version, categoryId, defaultName, displayName, iconPath, type, isVip, resUrl, materialInfo));
                        }
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here, so the query stays usable for another call;
                    // kind 1 leaves its release to finalize.
                    cursor.close();
                }
            }
        }
    }
}
