package compat

import android.os.Build

/**
 * The Android version checks that the program's files take from `compat`. Every check reads
 * Build.VERSION.SDK_INT; the argument that a caller passes (a bundle, an intent, `this`) only
 * names what is about to be read and does not change the answer.
 */
object VersionUtils {
    /** Android 10 (API 29) or older. */
    @JvmStatic
    fun isUpToAndroid10(owner: Any?): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

    /** Android 13 (API 33) or later: the typed getParcelable/getSerializable exist. */
    @JvmStatic
    fun isAndroid13OrLater(owner: Any?): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun hasTypedGetter(owner: Any?): Boolean = isAndroid13OrLater(owner)

    @JvmStatic
    fun supportsTypedSerializable(owner: Any?): Boolean = isAndroid13OrLater(owner)

    @JvmStatic
    fun useTypedApi(owner: Any?): Boolean = isAndroid13OrLater(owner)
}

typealias CompatUtils = VersionUtils
typealias ExtrasCompat = VersionUtils
typealias SdkCompat = VersionUtils
typealias SdkVersionUtils = VersionUtils
typealias SerializableCompat = VersionUtils

fun isAndroid13OrLater(owner: Any?): Boolean = VersionUtils.isAndroid13OrLater(owner)

@JvmName("isAndroid13OrLaterOf")
fun Any?.isAndroid13OrLater(): Boolean = VersionUtils.isAndroid13OrLater(this)

@get:JvmName("isAndroid13OrLaterProperty")
val Any?.isAndroid13OrLater: Boolean
    get() = VersionUtils.isAndroid13OrLater(this)

/** A result bundle is read with the typed getters from Android 13 on. */
fun Any?.isResultBundle(): Boolean = VersionUtils.isAndroid13OrLater(this)

fun supportsTypedParcelable(owner: Any?): Boolean = VersionUtils.isAndroid13OrLater(owner)

fun supportsTypedSerializable(owner: Any?): Boolean = VersionUtils.isAndroid13OrLater(owner)
