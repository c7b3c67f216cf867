/*
 * Gathers static helpers, exposed to Java through @JvmStatic. Preference values are encrypted with
 * a key built from the package name and stored as hex text. Coroutines are started through
 * wrappers, and the editor's per-layer function menus are built here. Other helpers read exact
 * byte ranges from a RandomAccessFile, scale bitmaps, change ASCII case, find a progression's last
 * element and pack a duration into a Long with a unit flag in the low bit. The two
 * encrypted-preference methods share the cached cipherKey field through getCipherKey, and both
 * pass the preference name to the cipher call along with that key. The other helpers keep no state
 * between calls.
 */
package app.util3

import geometry.computeFittedSize
import ai.cyvevia.video.editor.LayerFunctionListUiState
import ai.cyvevia.video.editor.LayerFunctionType
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Size
import android.view.ViewGroup
import android.widget.Space
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.cyvevia.util.AppUtils
import app.composition.CompositionNavigatorUi
import app.content.util.CyveviaUtils
import app.editor.model.LayerUI
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import app.transform3.SizeProperty
import app.effect.util.EffectUtils
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import kotlin.time.toTimeUnit
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.DurationUnit
import log.LogInfoClient
import org.apache.commons.io.IOUtils

object CommonUtils {
    /**
     * Cache for the key from getCipherKey; while it is non-empty its value is used as is, so
     * assigning it from outside replaces the derived key.
     */
    @JvmField
    var cipherKey: String? = null

    /**
     * Builds the key once and caches it in cipherKey; later calls return the cached string.
     */
    @JvmStatic
    fun getCipherKey(context: Context): String? {
        // Both null and empty count as unset, so an empty assignment makes the next call derive
        // the key again.
        if (TextUtils.isEmpty(cipherKey)) {
            val packageName = try {
                context.applicationContext.packageName
            } catch (tr: Throwable) {
                ErrorReporter.report(tr)
                ""
            }
            // Padding with '0' characters and cutting to 24 makes the key exactly 24 characters
            // for any package name. For example "a.b" becomes "a.b" followed by 21 zeros, and a
            // longer name is simply truncated.
            cipherKey = (packageName + "0000000000000000000000000000").substring(0, 24)
        }
        return cipherKey
    }

    /**
     * Reads the hex text stored under name in the default preferences and decrypts it with the
     * cipher key and the name. Returns null when nothing is stored, when decryption throws or when
     * it yields nothing. Synchronized on CommonUtils, so it never overlaps putEncryptedPreference.
     */
    @JvmStatic
    @Synchronized
    fun getDecryptedPreference(context: Context, name: String, defaultValue: String?, logInfoClient: LogInfoClient?): String? {
        var string: String? = null
        var decryptedPreference: String? = null
        try {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString(name, defaultValue)
            if (!TextUtils.isEmpty(string)) {
                val cipherKey = getCipherKey(context)
                try {
                    // The stored text is hex, so it goes back to bytes before decryption; the
                    // non-null assertion holds because the emptiness check above passed.
                    val desDecrypt = CyveviaUtils.desDecrypt(cipherKey, name, EffectUtils.toHexBytes(string!!))
                    // The decrypted bytes become text through the String(ByteArray) constructor,
                    // which uses the platform default charset.
                    decryptedPreference = desDecrypt?.let { String(it) }
                } catch (e: Exception) {
                }
            }
            // A warning is logged only when something was stored but nothing came out of
            // decryption. An absent preference stays silent and still returns null.
            if (!TextUtils.isEmpty(string) && TextUtils.isEmpty(decryptedPreference)) {
                AppUtils.logWarning(logInfoClient, "cp", "TriDesEncryptError", "${name},${string}")
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return decryptedPreference
    }

    /**
     * True for primitive classes, their boxed wrapper classes, String and Void. Every other class,
     * arrays included, gives false.
     */
    @JvmStatic
    fun isSimpleType(cls: Class<*>): Boolean {
        if (cls.isPrimitive) {
            return true
        }
        if (cls == String::class.java) {
            return true
        }
        if (cls == Integer::class.java) {
            return true
        }
        if (cls == java.lang.Long::class.java) {
            return true
        }
        if (cls == java.lang.Double::class.java) {
            return true
        }
        if (cls == java.lang.Float::class.java) {
            return true
        }
        if (cls == java.lang.Boolean::class.java) {
            return true
        }
        if (cls == java.lang.Short::class.java) {
            return true
        }
        if (cls == java.lang.Character::class.java) {
            return true
        }
        if (cls == java.lang.Byte::class.java) {
            return true
        }
        return cls == Void::class.java
    }

    /**
     * Writes every map entry as a string into the named preferences file, opened with mode 0
     * (private). commit() writes synchronously, unlike the apply() used by putEncryptedPreference.
     */
    @JvmStatic
    fun savePreferences(context: Context, name: String, map: HashMap<String, String>) {
        val editor = context.getSharedPreferences(name, 0).edit()
        if (editor != null) {
            for (key in map.keys) {
                editor.putString(key, map[key])
            }
            editor.commit()
        }
    }

    /**
     * Encrypts value with the cipher key and the name, and stores the result as hex under name in
     * the default preferences. It shares the CommonUtils lock with getDecryptedPreference.
     */
    @JvmStatic
    @Synchronized
    fun putEncryptedPreference(context: Context, name: String, value: String?, logInfoClient: LogInfoClient?) {
        try {
            val cipherKey = getCipherKey(context)
            var bytesToHex: String? = null
            try {
                // A null value throws here through the non-null assertion. The inner catch absorbs
                // it, so bytesToHex stays null and null is what gets stored for the key.
                val desEncrypt = CyveviaUtils.desEncrypt(cipherKey, name, value!!.toByteArray())
                bytesToHex = desEncrypt?.let { EffectUtils.bytesToHex(it) }
            } catch (e: Exception) {
            }
            // Logs only when a non-empty value failed to produce ciphertext; a null or empty value
            // is written without a warning.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(bytesToHex)) {
                AppUtils.logWarning(logInfoClient, "cp", "TriDesDecryptError", name)
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, bytesToHex).apply()
        } catch (tr: Throwable) {
            ErrorReporter.report(tr)
        }
    }

    /**
     * Builds a continuation that runs function on receiver when resumed with Unit and hands the
     * result to completion. It is not yet started and not dispatched, so resuming it runs the body
     * on the caller's thread.
     */
    @JvmStatic
    fun <R, T> createCoroutine(function: suspend R.() -> T, receiver: R, completion: Continuation<T>): Continuation<Unit> {
        return function.createCoroutineUnintercepted(receiver, completion)
    }

    /**
     * Wraps the continuation with the interceptor from its context, so resuming it dispatches
     * through that interceptor rather than running inline.
     */
    @JvmStatic
    fun <T> getIntercepted(continuation: Continuation<T>): Continuation<T> =
        continuation.intercepted()

    // Creates the coroutine and resumes it; a failure completes it exceptionally and is rethrown.
    @JvmStatic
    fun <R, T> startCoroutine(function: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        try {
            // Interception happens before the first resume, so the body starts on the context's
            // dispatcher instead of the calling thread.
            val intercepted = getIntercepted(createCoroutine(function, receiver, completion))
            intercepted.resumeWith(Result.success(Unit))
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    /**
     * Picks the menu of layer functions for the layer's type and trims it by composition context.
     * A type without a menu (any type not matched below) returns null.
     */
    @JvmStatic
    fun createLayerFunctions(layer: LayerUI, composition: CompositionNavigatorUi?): LayerFunctionListUiState? {
        // True from level 3 upward: level 3 gives 3 + 2 = 5, which is at least 5, so
        // CREATE_COMPOSITION is dropped; level 2 gives 4 and keeps it. A null composition never
        // counts.
        val isUnderCut = composition != null && composition.level + 2 >= 5
        val functionListUIState = when (layer.type) {
            LayerType.PHOTO -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.CUT_OUT,
                        LayerFunctionType.REPLACE,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.TEXT -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EDIT,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.ADJUST -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.EMPTY -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )

            }

            LayerType.AUDIO -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.REPLACE,
                        LayerFunctionType.SMOOTH_AUDIO,
                        LayerFunctionType.VOLUME
                    ),
                )
            }

            LayerType.CAMERA -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.PARTICLE -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EDIT,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.VIDEO -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.CUT_OUT,
                        LayerFunctionType.REPLACE,
                        LayerFunctionType.SPEED_CHANGE,
                        LayerFunctionType.SEPARATION_AUDIO,
                        LayerFunctionType.VOLUME,
                        LayerFunctionType.ADD_FRAME,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.VECTORS -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EDIT,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.COMPOSITION -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.ENTER_COMPOSITION,
                        LayerFunctionType.DISMISS_COMPOSITION,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.VOLUME,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.DYNAMIC_VIDEO -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EDIT,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.SPEED_CHANGE,
                        LayerFunctionType.ADD_FRAME,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            LayerType.DYNAMIC_IMAGE -> {
                LayerFunctionListUiState(
                    layer = layer,
                    functionList = listOf(
                        LayerFunctionType.EDIT,
                        LayerFunctionType.TRANSFORM,
                        LayerFunctionType.EFFECT,
                        LayerFunctionType.PRESET,
                        LayerFunctionType.BLEND_MODE,
                        LayerFunctionType.CREATE_COMPOSITION
                    ),
                )
            }

            else -> null
        } ?: return null

        // Inside any composition SEPARATION_AUDIO is removed. Only the VIDEO list contains it, so
        // other types pass through this filter unchanged.
        val elapsedNowConstraint = functionListUIState.copy(
            functionList = functionListUIState.functionList.filter { function ->
                composition == null || function != LayerFunctionType.SEPARATION_AUDIO
            }
        )

        return if (isUnderCut) {
            elapsedNowConstraint.copy(
                functionList = elapsedNowConstraint.functionList.filter { function ->
                    function != LayerFunctionType.CREATE_COMPOSITION
                }
            )
        } else {
            elapsedNowConstraint
        }
    }

    /**
     * Reads exactly size bytes starting at offset. Zero returns the shared empty array, and a
     * negative size is rejected.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readBytesAt(raf: RandomAccessFile, offset: Long, size: Int): ByteArray {
        raf.seek(offset)
        val emptyBytes = IOUtils.EMPTY_BYTE_ARRAY
        if (size < 0) {
            throw IllegalArgumentException("Size must be equal or greater than zero: $size")
        }
        if (size == 0) {
            return IOUtils.EMPTY_BYTE_ARRAY
        }
        val data = ByteArray(size)
        var currentRead = 0
        // read may return fewer bytes than asked, so the loop keeps filling from currentRead until
        // the buffer is full or the end of the file (-1) arrives.
        while (currentRead < size) {
            val read = raf.read(data, currentRead, size - currentRead)
            if (read == -1) {
                break
            }
            currentRead += read
        }
        // Hitting the end early is an error rather than a short result. For example, asking for 8
        // bytes with only 5 left throws with current 5 and expected 8.
        if (currentRead != size) {
            throw IOException("Unexpected read size, current: $currentRead, expected: $size")
        }
        return data
    }

    /**
     * Scales about the bitmap's centre with filtering. When a new bitmap is produced the input is
     * recycled, so callers must use only the returned bitmap afterwards.
     */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, scaleX: Float, scaleY: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY, bitmap.width * 0.5f, bitmap.height * 0.5f)
        val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // When createBitmap hands back the same object it must not be recycled, because that
        // object is also the result.
        return if (bitmap2 != bitmap) {
            bitmap.recycle()
            bitmap2
        } else {
            bitmap
        }
    }

    /**
     * Adds the dialog through a reordering-allowed transaction committed with state loss allowed.
     * The commit does not throw after state is saved, but the dialog can be lost if the host is
     * restored.
     */
    @JvmStatic
    fun showDialogFragment(fragment: DialogFragment, supportFragmentManager: FragmentManager, tag: String) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setReorderingAllowed(true)
        beginTransaction.add(fragment, tag)
        beginTransaction.commitAllowingStateLoss()
    }

    /**
     * ASCII-only case-insensitive comparison: letters differing only in case match, while any
     * other differing pair fails. Non-ASCII letters such as 'é' and 'É' are not folded.
     */
    @JvmStatic
    fun equalsIgnoreCase(str: String, other: String): Boolean {
        if (str === other) return true
        val length = str.length
        if (length != other.length) return false
        for (i in 0 until length) {
            val char1 = str[i]
            val char2 = other[i]
            if (char1 != char2) {
                // position in the alphabet after folding to lowercase; non-letters wrap past 25
                val indexOf1 = ((char1.code or 0x20) - 97).toChar()
                val indexOf2 = ((char2.code or 0x20) - 97).toChar()

                if (indexOf1 >= '\u001a' || indexOf1 != indexOf2) {
                    return false
                }
            }
        }
        return true
    }

    @JvmStatic
    fun createSpace(parent: ViewGroup, size: Size): Space {
        val space = Space(parent.context)
        space.layoutParams = ViewGroup.LayoutParams(size.width, size.height)
        return space
    }

    /**
     * Returns the last value reached by stepping from start towards end, where end is included
     * only if it lies on the step grid. With step 3 from 0 to 10 the result is 9; from 1 to 10 it
     * is 10.
     */
    @JvmStatic
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        if (step > 0) {
            if (start < end) {
                // Remainders are moved into 0..step-1 so that negative bounds give the same grid
                // offset; for example -1 % 3 is -1 and becomes 2.
                var endMod = end % step
                if (endMod < 0) {
                    endMod += step
                }
                var startMod = start % step
                if (startMod < 0) {
                    startMod += step
                }
                var n = (endMod - startMod) % step
                if (n < 0) {
                    n += step
                }
                // n is how far end lies past the grid through start. For start 0, end 10 and step
                // 3, endMod is 1 and startMod is 0, so n is 1 and the result is 9.
                return end - n
            }
        } else {
            // A zero step is rejected only on this branch, since a positive step took the other
            // one.
            if (step >= 0) throw IllegalArgumentException("Step is zero.")
            else if (start > end) {
                val positiveStep = -step
                var startMod = start % positiveStep
                if (startMod < 0) {
                    startMod += positiveStep
                }
                var endMod = end % positiveStep
                if (endMod < 0) {
                    endMod += positiveStep
                }
                var n = (startMod - endMod) % positiveStep
                if (n < 0) {
                    n += positiveStep
                }
                // Mirrors the positive case from above. For start 10, end 0 and step -3, startMod
                // is 1 and endMod is 0, so n is 1 and the result is 1 (10, 7, 4, 1).
                return end + n
            }
        }
        // An empty range, such as a positive step with start not below end, returns end unchanged.
        return end
    }

    @JvmStatic
    fun computeFittedSize(content: MediaContent, containerWidth: Int, containerHeight: Int): SizeProperty =
        content.computeFittedSize(containerWidth, containerHeight)

    /**
     * Shifts the value left one bit and sets the low bit as a milliseconds flag; for example 5
     * becomes 11.
     */
    @JvmStatic
    fun packMillis(millis: Long): Long {
        return (millis shl 1) + 1L
    }

    /**
     * Shifts the value left one bit and leaves the low bit clear, marking nanoseconds; for example
     * 5 becomes 10.
     */
    @JvmStatic
    fun packNanos(nanos: Long): Long {
        return nanos shl 1
    }

    /**
     * Packs value in unit as nanoseconds when it fits the bound below, and otherwise as clamped
     * milliseconds.
     */
    @JvmStatic
    fun durationOf(value: Long, unit: DurationUnit): Long {
        val nanosUnit = DurationUnit.NANOSECONDS
        // Expresses the nanosecond bound in the caller's unit, with truncation. For seconds this
        // is 4611686018, so 1 second passes and packs 1000000000 ns as 2000000000.
        val maxInUnit = unit.toTimeUnit().convert(4611686018426999999L, nanosUnit.toTimeUnit())
        if (-maxInUnit <= value && value <= maxInUnit) {
            return packNanos(nanosUnit.toTimeUnit().convert(value, unit.toTimeUnit()))
        }
        // Values beyond the bound are stored in milliseconds, clamped so that the left shift in
        // packMillis cannot overflow.
        return packMillis(
            DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit()).coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }

    /**
     * Takes a millisecond count and packs it in the same layout as durationOf. Inside the range
     * the value is multiplied to nanoseconds; outside it is clamped milliseconds.
     */
    @JvmStatic
    fun Long.durationFromMillis(): Long {
        val millis = this
        // The lower bound is inclusive and the upper one exclusive. For example 1500 ms packs
        // 1500000000 ns as 3000000000.
        return if (-4611686018426L <= millis && millis < 4611686018427L) {
            packNanos(millis * 1000000)
        } else {
            packMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }
    }

    /**
     * Uppercases only ASCII a to z. If the string has no such letter, the same instance is
     * returned without copying.
     */
    @JvmStatic
    fun String.toAsciiUpperCase(): String {
        for (index in indices) {
            val char = this[index]
            if (char in 'a'..'z') {
                // The copy is made on the first lowercase letter, and conversion continues from
                // that index, since earlier characters are already known to need no change.
                val newChars = toCharArray()
                for (i in index until newChars.size) {
                    val char1 = newChars[i]
                    if (char1 in 'a'..'z') {
                        // uppercase is the same as lowercase, but with bit 5 switched off
                        // i.e. 'a' (0x61) becomes 'A' (0x41)
                        newChars[i] = (char1.code xor (1 shl 5)).toChar()
                    }
                }
                return String(newChars)
            }
        }
        return this
    }

    /**
     * Lowercases only ASCII A to Z, returning the same instance when there is nothing to change.
     * Non-ASCII letters stay as they are.
     */
    @JvmStatic
    fun String.toAsciiLowerCase(): String {
        for (index in indices) {
            val char = this[index]
            if (char in 'A'..'Z') {
                val newChars = toCharArray()
                for (i in index until newChars.size) {
                    val char1 = newChars[i]
                    if (char1 in 'A'..'Z') {
                        // lowercase is the same as uppercase, but with bit 5 switched on
                        // i.e. 'A' (0x41) becomes 'a' (0x61)
                        newChars[i] = (char1.code xor (1 shl 5)).toChar()
                    }
                }
                return String(newChars)
            }
        }
        return this
    }

    /**
     * Runs function on receiver right away without interception. The result is returned directly
     * if it completes, or the coroutine-suspended marker if it suspends, in which case completion
     * later receives the outcome.
     */
    @JvmStatic
    fun <R, T> runSuspendFunction(function: suspend R.() -> T, receiver: R, completion: Continuation<T>): Any? =
        function.startCoroutineUninterceptedOrReturn(receiver, completion)
}
