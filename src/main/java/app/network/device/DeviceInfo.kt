/*
 * Gathers app, OS, screen, locale and time-zone details once, when constructed, and derives
 * install and update timestamps kept in the pg-network DataStore. The constructor blocks the
 * calling thread: it reads the store once, then writes any timestamp that is missing or stale.
 * installTime is stored on first run and reused after that. updateTime and the stored app version
 * are rewritten together whenever the stored version differs from the current versionCode.
 */
package app.network.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class DeviceInfo(context: Context) {
    val osVersion: String = Build.VERSION.RELEASE
    /**
     * On Tiramisu and later the flags overload is used; if the package lookup fails, the value
     * falls back to 0.
     */
    val versionCode: Long = try {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        packageInfo.longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0
    }
    val versionName: String = try {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        })?.versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }

    val model: String = Build.MODEL

    /** The device id the H5 pages are given: the Android id. */
    val deviceId: String get() = androidId

    val androidId: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val screenWidth: Int = context.resources.displayMetrics.widthPixels
    val screenHeight: Int = context.resources.displayMetrics.heightPixels
    val language: String = context.resources.configuration.locales[0].language
    /**
     * Locale.toString appends script or extension parts after "_#", so zh_CN_#Hans is trimmed to
     * zh_CN.
     */
    val locale: String = context.resources.configuration.locales[0].let { it.toString().substringBefore("_#") }
    /**
     * Uses the default zone's offset at this instant, so daylight saving is included, converted
     * from milliseconds to seconds; UTC+8 gives 28800.
     */
    val timeZoneOffset: Int = TimeZone.getDefault().getOffset(Date().time) / 1000

    /**
     * This snapshot is read once, and the init block checks it rather than the live store.
     */
    private val preferences = runBlocking { pgNetworkDataStore(context).data.first() }

    val installTime: Long
    val updateTime: Long

    init {
        // One timestamp is shared by both values
        val value = System.currentTimeMillis()
        installTime = if (preferences[installTimeKey] == null) {
            runBlocking {
                pgNetworkDataStore(context).edit { preferences ->
                    preferences[installTimeKey] = value
                }
            }
            value
        } else preferences[installTimeKey]!!

        // A missing stored version counts as 0. If the stored version is 5 and versionCode is 6,
        // version 6 and the current time are written; with a match, the stored time is kept.
        updateTime = if (preferences[updateTimeKey] != null && versionCode == (preferences[appVersionKey] ?: 0L)) {
            preferences[updateTimeKey]!!
        } else {
            runBlocking {
                pgNetworkDataStore(context).edit { preferences ->
                    preferences[appVersionKey] = versionCode
                    preferences[updateTimeKey] = value
                }
            }
            value
        }
    }


    companion object {
        private val installTimeKey = longPreferencesKey("installTime")
        private val updateTimeKey = longPreferencesKey("updateTime")
        private val appVersionKey = longPreferencesKey("appVersion")
    }
}
