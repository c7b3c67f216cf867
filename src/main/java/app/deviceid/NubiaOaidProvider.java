/*
 * Reads an OAID from a content provider. It queries the fixed URI and takes the device_ids_grndid
 * column of the first row, then closes the cursor. It returns null when the context is null, the
 * query gives no cursor, or there are no rows.
 */
package app.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.alipay.sdk.m.b.b_2;

public final class NubiaOaidProvider implements b_2 {

    public static final String OAID_URI = "content://cn.nubia.provider.deviceid.dataid/oaid";

    @Nullable
    @Override
    public String d(@Nullable Context context) {
        if (context == null) return null;

        String oaid = null;
        Uri uri = Uri.parse(OAID_URI);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("device_ids_grndid");
                oaid = cursor.getString(columnIndex);
            }

            cursor.close();
        }

        return oaid;
    }
}
