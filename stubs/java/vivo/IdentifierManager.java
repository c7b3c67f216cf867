/*
 * Stand-in for the vivo identifier SDK (IdentifierIdClient), which no public registry serves: it
 * reads the OAID from the vivo provider when the system says the device supports it.
 */
package vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import java.lang.reflect.Method;

public final class IdentifierManager {
    private static final String OAID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/OAID";

    public static IdentifierManager instance;
    public static Context appContext;
    public static boolean supported;
    public static String oaid;
    public static IdentifierObserver observer;

    public static synchronized IdentifierManager getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            supported = "1".equals(systemProperty("persist.sys.identifierid.supported", "0"));
            instance = new IdentifierManager();
        }
        return instance;
    }

    /** Reads the id of [type] (0: OAID) from the provider into [oaid]. */
    public static void query(int type) {
        if (type != 0 || appContext == null) {
            return;
        }
        try (Cursor cursor = appContext.getContentResolver().query(Uri.parse(OAID_URI), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                if (column >= 0) {
                    oaid = cursor.getString(column);
                }
            }
        } catch (RuntimeException ignored) {
            // No provider: the id stays unknown.
        }
    }

    private static String systemProperty(String key, String fallback) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, fallback);
        } catch (Exception e) {
            return fallback;
        }
    }
}
