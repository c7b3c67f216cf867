/*
 * Stand-in for part of the Meizu Flyme OpenId SDK, which no public registry serves: whether the
 * device has the Flyme OpenId provider, the OAID cache, and the reading of a provider row.
 */
package flyme;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

public final class RangeSorter {
    private static final String AUTHORITY = "com.meizu.flyme.openidsdk";
    private static final RangeSorter INSTANCE = new RangeSorter();

    public final Object cache = new OaidCache();
    private Boolean supported;

    public static RangeSorter getInstance() {
        return INSTANCE;
    }

    /** Whether the Flyme provider is installed; the answer is kept unless [force] asks again. */
    public synchronized boolean isSupported(Context context, boolean force) {
        if (supported == null || force) {
            ProviderInfo info = context.getPackageManager().resolveContentProvider(AUTHORITY, 0);
            supported = info != null;
        }
        return supported;
    }

    public synchronized void invalidate(Context context) {
        supported = null;
    }

    /** The first row of a provider answer: its value, code and expiry. */
    public static Result parseResult(Cursor cursor) {
        Result result = new Result();
        if (cursor.moveToFirst()) {
            int value = cursor.getColumnIndex("value");
            int code = cursor.getColumnIndex("code");
            int expired = cursor.getColumnIndex("expired");
            if (value >= 0) result.value = cursor.getString(value);
            if (code >= 0) result.code = cursor.getInt(code);
            if (expired >= 0) result.expireTime = cursor.getLong(expired);
        }
        return result;
    }

    public static final class Result {
        public Object value;
        public int code;
        public long expireTime;
    }
}
