/*
 * Reads the installed app's version name from PackageManager for the app's own package, and
 * versionName is a shorter alias for the same lookup. Both return "" rather than null when the
 * package is not found or has no version name.
 */
package ai.cyvevia.video.settings;

import app.cyvevia.action.IntentExtras;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.squareup.moshi.Moshi;

public abstract class AppVersionUtils {
    public static final int NONE;

    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            // From API 33 the lookup uses the overload that takes the flags object from
            // IntentExtras. Older releases pass int flags 0.
            versionName = (Build.VERSION.SDK_INT >= 33
                    ? context.getPackageManager().getPackageInfo(context.getPackageName(), IntentExtras.getDefaultPackageInfoFlags())
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // A null versionName is also turned into "", so callers never receive null.
        if (versionName == null) {
            return "";
        }
        return versionName;
    }

    /** The installed version name, or "" when it cannot be read (App's startup report). */
    public static String versionName(Context context) {
        return getAppVersionName(context);
    }

    static {
        NONE = 0;
        new Moshi.Builder().build();
    }
}
