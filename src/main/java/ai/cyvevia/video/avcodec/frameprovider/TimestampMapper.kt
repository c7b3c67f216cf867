/*
 * Maps request times to frame indices using a sorted array of frame timestamps and a separate
 * sorted array of I-frame timestamps. Both arrays are checked in the constructor. Each lookup
 * first clamps at the array ends, then runs a binary search for the last entry that is not above
 * the request plus a tolerance. The tolerance lets a request slightly before a timestamp resolve
 * to that frame.
 */
package ai.cyvevia.video.avcodec.frameprovider

class TimestampMapper(
    private val timestampArray: LongArray,
    private val iFramesTsArray: LongArray,
    /**
     * tolerance used when matching a request time to a timestamp
     * */
    private val tolerateAccuracyLoss: Long = 10,
) {

    /**
     * Fails construction on any array that goes down; an empty array passes, and equal neighbours
     * are allowed.
     */
    init {
        if (!checkTimestamp()) {
            throw IllegalArgumentException("Timestamp array must be non-negative and sorted in ascending order")
        }
        if (!checkIframeTimestamp()) {
            throw IllegalArgumentException("iFramesTsArray must be non-negative and sorted in ascending order")
        }
    }

    private fun checkIframeTimestamp(): Boolean {
        if (iFramesTsArray.isEmpty()) return true
        for (i in 1 until iFramesTsArray.size) {
            if (iFramesTsArray[i] < iFramesTsArray[i - 1] || iFramesTsArray[i] < 0) {
                return false
            }
        }
        return true
    }

    private fun checkTimestamp(): Boolean {
        if (timestampArray.isEmpty()) return true
        for (i in 1 until timestampArray.size) {
            if (timestampArray[i] < timestampArray[i - 1] || timestampArray[i] < 0) {
                return false
            }
        }
        return true
    }

    /**
     * Returns -1 when there are no I-frames, and otherwise the index of the last I-frame at or
     * below requestTimeUs plus the tolerance. With I-frames [0,100,200] and tolerance 10, a
     * request of 95 yields 1, because 100 <= 105 while 200 > 105.
     */
    fun findIframeIndex(requestTimeUs: Long): Int {
        if (iFramesTsArray.isEmpty()){
            return -1
        }
        if (requestTimeUs <= iFramesTsArray[0]) return 0
        if (requestTimeUs >= iFramesTsArray.last()) return iFramesTsArray.size - 1

        var lo = 0
        var hi = iFramesTsArray.size - 1
        while (lo < hi) {
            // Rounding mid up lets lo = mid always advance, so the loop ends once lo and hi meet;
            // the same form is used in the two searches below.
            val mid = (lo + hi + 1) / 2
            if (iFramesTsArray[mid] <= requestTimeUs + tolerateAccuracyLoss) {
                lo = mid
            } else {
                hi = mid - 1
            }
        }
        return lo
    }

    /**
     * Tells whether two times resolve to the same frame; with an empty timestamp array every pair
     * counts as the same.
     */
    fun isSameFrame(time1: Long, time2: Long): Boolean {
        if (timestampArray.isEmpty()) return true
        if (time1 == time2 ) return true

        val minTime = minOf(time1, time2);
        val maxTime = maxOf(time1, time2);
        // Before the first timestamp, the two times share a frame only if the later one does not
        // pass it, e.g. -5 and 0 when the first stamp is 0.
        if (minTime < timestampArray[0]) {
            if (maxTime <= timestampArray[0]) return true
            return false
        }
        // At or past the last timestamp, the pair matches when the earlier time lies within the
        // tolerance below that stamp.
        if (maxTime >= timestampArray.last()) {
            if (minTime >= timestampArray.last() - tolerateAccuracyLoss) return true
            return false
        }

        // find the greater index of time in timestampArray,
        // if greater index of time1 == greater index of time2, in the same group
        var lo = 0
        var hi = timestampArray.size - 1
        while (lo < hi) {
            val mid = (lo + hi + 1) / 2
            if (timestampArray[mid] <= minTime + tolerateAccuracyLoss) {
                lo = mid
            } else {
                hi = mid - 1
            }
        }
        // Same frame if the next timestamp after minTime's slot lies beyond maxTime plus the
        // tolerance. With [0,33,66] and tolerance 10, times 40 and 50 both resolve to index 1.
        if (lo + 1 >= timestampArray.size || timestampArray[lo + 1] > maxTime + tolerateAccuracyLoss) return true
        return false
    }

    /**
     * Returns 0 for an empty array or a time before the first stamp, and the last index for a time
     * at or past the last stamp. Otherwise it returns the last index whose stamp is at most
     * requestTime plus the tolerance. With [0,33,66] and tolerance 10, request 25 maps to 1, since
     * 33 <= 35 but 66 > 35.
     */
    fun map(requestTime: Long): Int {
        if (timestampArray.isEmpty() || requestTime < timestampArray[0]) {
            return 0;
        }
        if (requestTime >= timestampArray.last()) {
            return timestampArray.size - 1
        }
        var lo = 0
        var hi = timestampArray.size - 1
        while (lo < hi) {
            val mid = (lo + hi + 1) / 2
            val midValue = timestampArray[mid]
            if (midValue <= requestTime + tolerateAccuracyLoss) {
                lo = mid
            } else {
                hi = mid - 1
            }
        }
        return lo
    }
}
