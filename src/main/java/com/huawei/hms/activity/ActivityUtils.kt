/*
 * Static helpers, callable from Java through @JvmStatic, that join strings and numbers, fold
 * values into a running hash, put pairs into an OpenSSLProvider, run SQL in order, log, and
 * release resources by runtime type. The helpers share no state except appContext, a lateinit
 * field that throws UninitializedPropertyAccessException if read before assignment. Several
 * helpers mutate the StringBuilder they receive, so the caller's builder keeps the appended text
 * afterwards.
 */
package com.huawei.hms.activity

import android.content.Context
import android.content.res.TypedArray
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.huawei.hms.support.log.HMSLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.stream.Stream
import org.conscrypt.OpenSSLProvider

object ActivityUtils {

    /** The application context, set first thing in App.onCreate for the HMS helpers. */
    @JvmStatic
    lateinit var appContext: Context

    /** HMS start-up. HMS is not served here (its stand-ins are in stubs/), so it only logs that. */
    @JvmStatic
    fun setup() {
        HMSLog.i("ActivityUtils", "HMS core is not available on this device")
    }

    @JvmStatic
    fun appendAndPut(builder: StringBuilder, first: String, second: String, provider: OpenSSLProvider, key: String) {
        // The provider gets the builder's whole text, including anything already in it: an empty
        // builder with ("a", "b", key "k") stores "ab" under "k", and the builder keeps "ab".
        builder.append(first)
        builder.append(second)
        provider.put(key, builder.toString())
    }

    // Closes, shuts down or recycles the resource depending on its type; anything else is rejected.
    @Throws(Exception::class)
    @JvmStatic
    fun closeQuietly(closeable: Stream<*>?) {
        // Every Stream is AutoCloseable, so a non-null argument is closed by the first branch, and
        // a null one falls to else and throws IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                val es = closeable
                // The shared common pool is left running; any other executor is shut down and
                // awaited in one-day waits until it reports termination.
                if (es !== ForkJoinPool.commonPool()) {
                    if (!es.isTerminated) {
                        es.shutdown()
                        var interrupted = false
                        while (true) {
                            try {
                                if (es.awaitTermination(1, TimeUnit.DAYS)) {
                                    break
                                }
                            } catch (ignore: InterruptedException) {
                                // The first interrupt escalates to shutdownNow, but the loop keeps
                                // waiting; the interrupt flag is restored afterwards so the caller
                                // can still see it.
                                if (!interrupted) {
                                    es.shutdownNow()
                                }
                                interrupted = true
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }
            is TypedArray -> closeable.recycle()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun fileExists(filename: String): Boolean {
        return File(filename).exists()
    }

    @JvmStatic
    fun concat(addr: String, res: String): String {
        return StringBuilder(addr).append(res).toString()
    }

    /**
     * Float.hashCode is the float's bit pattern as an Int, and the product wraps silently on Int
     * overflow.
     */
    @JvmStatic
    fun hashFloat(value: Float, hash: Int, result: Int): Int {
        return (value.hashCode() + hash) * result
    }

    /**
     * Example: hashInt(5, 3, 31) returns (5 + 3) * 31 = 248.
     */
    @JvmStatic
    fun hashInt(value: Int, hash: Int, result: Int): Int {
        return (value.hashCode() + hash) * result
    }

    /**
     * Boolean hash codes are 1231 for true and 1237 for false, so hashBoolean(0, 31, true) gives
     * 1231 * 31 = 38161.
     */
    @JvmStatic
    fun hashBoolean(hash: Int, result: Int, version: Boolean): Int {
        return (hash + version.hashCode()) * result
    }

    /**
     * Long.hashCode XORs the high and low 32 bits before the sum is taken.
     */
    @JvmStatic
    fun hashLong(h: Int, l: Long, result: Int): Int {
        return (h + l.hashCode()) * result
    }

    @JvmStatic
    fun hashList(list: List<*>, hash: Int, result: Int): Int {
        return (list.hashCode() + hash) * result
    }

    /**
     * The number goes after the string: concatIntString(7, "id=") gives "id=7".
     */
    @JvmStatic
    fun concatIntString(hash: Int, res: String): String {
        return StringBuilder(res).append(hash).toString()
    }

    @JvmStatic
    fun concatIntAndStrings(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    /**
     * Returns a new random version 4 UUID string on each call.
     */
    @JvmStatic
    fun generateUuid(hash: String): String {
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun concatMixed(hash: String, id: Int, versionCode: String, addr: Int, res: String): String {
        return StringBuilder(hash).append(id).append(versionCode).append(addr).append(res).toString()
    }

    @JvmStatic
    fun concatTableInfos(hash: String, version: TableInfo, addr: String, id: TableInfo): String {
        return StringBuilder(hash).append(version).append(addr).append(id).toString()
    }

    @JvmStatic
    fun concatTwo(hash: String, versionCode: String): String {
        return hash + versionCode
    }

    @JvmStatic
    fun concatThree(hash: String, versionCode: String, res: String): String {
        return StringBuilder(hash).append(versionCode).append(res).toString()
    }

    @JvmStatic
    fun concatFive(res: String, versionCode: String, version: String, id: String, addr: String): String {
        return StringBuilder(res).append(versionCode).append(version).append(id).append(addr).toString()
    }

    /**
     * The int goes in before the string: a builder holding "x" with ("b", 2) becomes and returns
     * "x2b".
     */
    @JvmStatic
    fun appendIntThenString(hash: StringBuilder, addr: String, id: Int): String {
        return hash.append(id).append(addr).toString()
    }

    @JvmStatic
    fun appendTwice(result: StringBuilder, res: String, hash: String): String {
        return result.append(res).append(hash).toString()
    }

    @JvmStatic
    fun buildMixed(versionCode: String, id: Int, hash: String, version: Int, res: String): StringBuilder {
        return StringBuilder(versionCode).append(id).append(hash).append(version).append(res)
    }

    /**
     * A put under an existing key replaces its earlier value; the returned builder is new and
     * empty.
     */
    @JvmStatic
    fun putPairs(instance: OpenSSLProvider, id: String, hash: String, result: String, res: String): StringBuilder {
        instance.put(id, hash)
        instance.put(result, res)
        return StringBuilder()
    }

    /**
     * Replaces any column already stored under key; a negative capacity throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun <T> putAndCreateSet(map: HashMap<String, TableInfo.Column>, key: String, column: TableInfo.Column, capacity: Int): HashSet<T> {
        map[key] = column
        return HashSet(capacity)
    }

    /**
     * Closes the enclosing object right after the value, so the writer must already be inside an
     * object with this value's name written, or it throws.
     */
    @JvmStatic
    fun writeIntJson(res: Int, id: JsonAdapter<Int>, versionCode: JsonWriter) {
        id.toJson(versionCode, res)
        versionCode.endObject()
    }

    /**
     * The third argument is the tag; the message is versionCode followed by the number.
     */
    @JvmStatic
    fun logInfo(res: Int, versionCode: String, hash: String) {
        HMSLog.i(hash, StringBuilder(versionCode).append(res).toString())
    }

    /**
     * Statements run separately in order; if one throws, later ones are skipped and earlier ones
     * stay applied unless the caller wraps this in a transaction.
     */
    @JvmStatic
    fun execAll(database: SupportSQLiteDatabase, first: String, second: String, third: String, fourth: String) {
        database.execSQL(first)
        database.execSQL(second)
        database.execSQL(third)
        database.execSQL(fourth)
    }

    /**
     * A null message is appended as the text "null".
     */
    @JvmStatic
    fun logException(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        HMSLog.e(tag, builder.toString())
    }

    @JvmStatic
    fun appendIntStringIntString(builder: StringBuilder, first: Int, second: String, third: Int, fourth: String) {
        builder.append(first).append(second).append(third).append(fourth)
    }

    @JvmStatic
    fun appendIntAndStrings(builder: StringBuilder, first: Int, second: String, third: String, fourth: String) {
        builder.append(first)
            .append(second)
            .append(third)
            .append(fourth)
    }

    @JvmStatic
    fun appendStringsAndInt(builder: StringBuilder, first: String, second: String, third: Int, fourth: String) {
        builder.append(first)
            .append(second)
            .append(third)
            .append(fourth)
    }

    @JvmStatic
    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first).append(second).append(third).append(fourth)
    }
}
