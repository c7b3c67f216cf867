/*
 * Holds a validity window in seconds, which isWithinPeriod checks against the current clock.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpsMaterialPeriod(val begin: Long, val end: Long) {

    fun isWithinPeriod(): Boolean {
        // An end of 0 means no limit and ignores begin. Otherwise, begin=100 and end=200 accept
        // 100000 to 200000 ms, both ends included.
        return if (end != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            begin * 1000L <= currentTimeMillis && currentTimeMillis <= end * 1000L
        } else {
            true
        }
    }

}
