/*
 * Runs a Room query against the owner's database and maps each result row into an
 * EffectPackageEntity, returning them as an ArrayList in cursor order. The kind value fixed at
 * construction selects one of two branches of call(). The branches map rows identically and differ
 * only in their cleanup, and finalize() does the matching cleanup for the other kind. Both
 * branches read the same seventeen columns in the same way, so a schema change must be made in
 * both places.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.entity.EffectPackageEntity;
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;

/**
 * The result is an ArrayList of EffectPackageEntity, but the raw Callable type means callers must
 * cast what call() returns.
 */
public final class EffectListCallable implements Callable {
    // 0: the query is released in finalize(); otherwise it is released after each call.
    public final int kind;
    /**
     * Only its database field is used; each call opens a fresh cursor on it.
     */
    public final OpsEffectPackageDaoImpl owner;
    /**
     * Built and bound by the caller; this class only runs it and, depending on kind, releases it.
     */
    public final RoomSQLiteQuery query;

    public EffectListCallable(OpsEffectPackageDaoImpl owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor;
        // The switch has no break, but the case 0 loop leaves only by return or by an exception,
        // so control never falls into default.
        switch (this.kind) {
            case 0:
                // The cursor is closed in the finally block whether mapping succeeds or throws,
                // but this branch leaves the query bound so it can be run again.
                cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // Indexes are looked up once per call, by column name, before the loop.
                    // getColumnIndexOrThrow throws if the result set lacks any of these seventeen
                    // names, so the query must select all of them.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "effect_key");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "version_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "default_name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "icon_path");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "client_version");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "unity_effect_type");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "render_data_url");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "meta_url");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_res_json");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "reserve_field_json");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "search_key");
                    // Sizing the list to the row count avoids regrowth; an empty result yields an
                    // empty list, never null.
                    ArrayList<EffectPackageEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (true) {
                        if (!cursor.moveToNext()) {
                            return arrayList;
                        }
                        String str;
                        String str2;
                        String str3;
                        String str4;
                        String str5;
                        String str6;
                        String str7;
                        // Each text column is checked with isNull first so a SQL NULL becomes a
                        // Java null instead of going through getString.
                        if (cursor.isNull(columnIndexOrThrow)) {
                            str = null;
                        } else {
                            str = cursor.getString(columnIndexOrThrow);
                        }
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            str2 = null;
                        } else {
                            str2 = cursor.getString(columnIndexOrThrow2);
                        }
                        if (cursor.isNull(columnIndexOrThrow3)) {
                            str3 = null;
                        } else {
                            str3 = cursor.getString(columnIndexOrThrow3);
                        }
                        if (cursor.isNull(columnIndexOrThrow4)) {
                            str4 = null;
                        } else {
                            str4 = cursor.getString(columnIndexOrThrow4);
                        }
                        if (cursor.isNull(columnIndexOrThrow5)) {
                            str5 = null;
                        } else {
                            str5 = cursor.getString(columnIndexOrThrow5);
                        }
                        if (cursor.isNull(columnIndexOrThrow6)) {
                            str6 = null;
                        } else {
                            str6 = cursor.getString(columnIndexOrThrow6);
                        }
                        if (cursor.isNull(columnIndexOrThrow7)) {
                            str7 = null;
                        } else {
                            str7 = cursor.getString(columnIndexOrThrow7);
                        }
                        String str8;
                        String str9;
                        String str10;
                        String str11;
                        // type and unity_effect_type are read with getInt and no null check, so
                        // they are treated as integer columns that hold a value.
                        int i = cursor.getInt(columnIndexOrThrow8);
                        // Any non-zero is_vip maps to true: 0 gives false, while 1 or 2 both give
                        // true.
                        boolean z = cursor.getInt(columnIndexOrThrow9) != 0;
                        // str12 ends up holding the ratio column; this early null initialiser is
                        // overwritten by either branch further down.
                        String str12 = null;
                        if (cursor.isNull(columnIndexOrThrow10)) {
                            str8 = null;
                        } else {
                            str8 = cursor.getString(columnIndexOrThrow10);
                        }
                        int i2 = cursor.getInt(columnIndexOrThrow11);
                        if (cursor.isNull(columnIndexOrThrow12)) {
                            str9 = null;
                        } else {
                            str9 = cursor.getString(columnIndexOrThrow12);
                        }
                        if (cursor.isNull(columnIndexOrThrow13)) {
                            str10 = null;
                        } else {
                            str10 = cursor.getString(columnIndexOrThrow13);
                        }
                        if (cursor.isNull(columnIndexOrThrow14)) {
                            str11 = null;
                        } else {
                            str11 = cursor.getString(columnIndexOrThrow14);
                        }
                        // Locals are numbered out of column order here: str13 holds
                        // reserve_field_json and str12 holds ratio.
                        String str13;
                        if (cursor.isNull(columnIndexOrThrow15)) {
                            str13 = null;
                        } else {
                            str13 = cursor.getString(columnIndexOrThrow15);
                        }
                        if (cursor.isNull(columnIndexOrThrow16)) {
                            str12 = null;
                        } else {
                            str12 = cursor.getString(columnIndexOrThrow16);
                        }
                        String searchKey;
                        if (cursor.isNull(columnIndexOrThrow17)) {
                            searchKey = null;
                        } else {
                            searchKey = cursor.getString(columnIndexOrThrow17);
                        }
                        // Arguments follow column order exactly, from effect_key through
                        // search_key; str13 comes before str12 because reserve_field_json precedes
                        // ratio. Changing the constructor's parameters means changing this call
                        // and its twin in the default branch.
                        arrayList.add(new EffectPackageEntity(str, str2, str3, str4, str5, str6, str7, i, z, str8, i2, str9, str10, str11, str13, str12, searchKey));
                    }
                } finally {
                    cursor.close();
                }
            // Taken for every kind other than 0; the row mapping is identical to case 0 and only
            // the cleanup in finally differs.
            default:
                cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "effect_key");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "version_id");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "default_name");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "icon_path");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "client_version");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "unity_effect_type");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "render_data_url");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "meta_url");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_res_json");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "reserve_field_json");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "search_key");
                    // Same sizing and column set as the first branch; a column added there must be
                    // added here too.
                    ArrayList<EffectPackageEntity> arrayList2 = new ArrayList<>(cursor.getCount());
                    while (true) {
                        if (!cursor.moveToNext()) {
                            return arrayList2;
                        }
                        String str14;
                        String str15;
                        String str16;
                        String str17;
                        String str18;
                        String str19;
                        String str20;
                        if (cursor.isNull(columnIndexOrThrow18)) {
                            str14 = null;
                        } else {
                            str14 = cursor.getString(columnIndexOrThrow18);
                        }
                        if (cursor.isNull(columnIndexOrThrow19)) {
                            str15 = null;
                        } else {
                            str15 = cursor.getString(columnIndexOrThrow19);
                        }
                        if (cursor.isNull(columnIndexOrThrow20)) {
                            str16 = null;
                        } else {
                            str16 = cursor.getString(columnIndexOrThrow20);
                        }
                        if (cursor.isNull(columnIndexOrThrow21)) {
                            str17 = null;
                        } else {
                            str17 = cursor.getString(columnIndexOrThrow21);
                        }
                        if (cursor.isNull(columnIndexOrThrow22)) {
                            str18 = null;
                        } else {
                            str18 = cursor.getString(columnIndexOrThrow22);
                        }
                        if (cursor.isNull(columnIndexOrThrow23)) {
                            str19 = null;
                        } else {
                            str19 = cursor.getString(columnIndexOrThrow23);
                        }
                        if (cursor.isNull(columnIndexOrThrow24)) {
                            str20 = null;
                        } else {
                            str20 = cursor.getString(columnIndexOrThrow24);
                        }
                        String str21;
                        String str22;
                        String str23;
                        String str24;
                        int i3 = cursor.getInt(columnIndexOrThrow25);
                        // As above, any non-zero is_vip value becomes true.
                        boolean z2 = cursor.getInt(columnIndexOrThrow26) != 0;
                        String str25 = null;
                        if (cursor.isNull(columnIndexOrThrow27)) {
                            str21 = null;
                        } else {
                            str21 = cursor.getString(columnIndexOrThrow27);
                        }
                        int i4 = cursor.getInt(columnIndexOrThrow28);
                        if (cursor.isNull(columnIndexOrThrow29)) {
                            str22 = null;
                        } else {
                            str22 = cursor.getString(columnIndexOrThrow29);
                        }
                        if (cursor.isNull(columnIndexOrThrow30)) {
                            str23 = null;
                        } else {
                            str23 = cursor.getString(columnIndexOrThrow30);
                        }
                        if (cursor.isNull(columnIndexOrThrow31)) {
                            str24 = null;
                        } else {
                            str24 = cursor.getString(columnIndexOrThrow31);
                        }
                        String str26;
                        if (cursor.isNull(columnIndexOrThrow32)) {
                            str26 = null;
                        } else {
                            str26 = cursor.getString(columnIndexOrThrow32);
                        }
                        if (cursor.isNull(columnIndexOrThrow33)) {
                            str25 = null;
                        } else {
                            str25 = cursor.getString(columnIndexOrThrow33);
                        }
                        // search_key is the last of the seventeen columns and the last constructor
                        // argument.
                        String searchKey;
                        if (cursor.isNull(columnIndexOrThrow34)) {
                            searchKey = null;
                        } else {
                            searchKey = cursor.getString(columnIndexOrThrow34);
                        }
                        // Same argument order as the kind 0 branch: str26 is reserve_field_json
                        // and str25 is ratio.
                        arrayList2.add(new EffectPackageEntity(str14, str15, str16, str17, str18, str19, str20, i3, z2, str21, i4, str22, str23, str24, str26, str25, searchKey));
                    }
                } finally {
                    // The cursor is closed before the query is released, on both a normal return
                    // and an exception.
                    cursor.close();
                    // Releasing gives the RoomSQLiteQuery back to Room's shared pool, so its
                    // bindings no longer belong to this callable after this point.
                    this.query.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                // Kind 0 frees its query only here, because call() never does for that kind; this
                // branch returns without calling super.finalize().
                this.query.release();
                return;
            default:
                // Other kinds have already released the query in call(), so only the inherited
                // finalizer runs.
                super.finalize();
                return;
        }
    }
}
