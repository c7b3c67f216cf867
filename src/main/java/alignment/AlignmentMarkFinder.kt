package alignment

import com.google.zxing.ResultPointCallback
import com.google.zxing.common.BitMatrix


/**
 * The search window of a QR alignment pattern (1:1:1 black-white-black runs) and the candidates
 * seen so far; PanelHelper.findAlignmentMark walks its rows.
 */
class AlignmentMarkFinder(
    private val image: BitMatrix,
    val startX: Int,
    val startY: Int,
    val width: Int,
    val height: Int,
    private val moduleSize: Float,
    private val callback: ResultPointCallback?
) {
    val possibleCenters = ArrayList<AlignmentMark>()

    /** Each of the three runs is within half a module of the module size. */
    fun matchesPattern(stateCount: IntArray): Boolean {
        val maxVariance = moduleSize / 2.0f
        for (i in 0 until 3) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false
            }
        }
        return true
    }

    /**
     * Checks the column through the run's center; a center seen before (same place and size)
     * confirms the pattern, otherwise it is recorded and null is returned.
     */
    fun tryCenter(y: Int, endX: Int, stateCount: IntArray): AlignmentMark? {
        val total = stateCount[0] + stateCount[1] + stateCount[2]
        val centerJ = (endX - stateCount[2]) - stateCount[1] / 2.0f
        val centerI = crossCheckVertical(y, centerJ.toInt(), 2 * stateCount[1], total)
        if (centerI.isNaN()) {
            return null
        }
        val estimatedModuleSize = total / 3.0f
        for (center in possibleCenters) {
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize)
            }
        }
        val point = AlignmentMark(centerJ, centerI, estimatedModuleSize)
        possibleCenters.add(point)
        callback?.foundPossibleResultPoint(point)
        return null
    }

    private fun crossCheckVertical(startI: Int, centerJ: Int, maxCount: Int, originalTotal: Int): Float {
        val maxI = image.height
        val counts = IntArray(3)
        var i = startI
        while (i >= 0 && image.get(centerJ, i) && counts[1] <= maxCount) {
            counts[1]++
            i--
        }
        if (i < 0 || counts[1] > maxCount) {
            return Float.NaN
        }
        while (i >= 0 && !image.get(centerJ, i) && counts[0] <= maxCount) {
            counts[0]++
            i--
        }
        if (counts[0] > maxCount) {
            return Float.NaN
        }
        i = startI + 1
        while (i < maxI && image.get(centerJ, i) && counts[1] <= maxCount) {
            counts[1]++
            i++
        }
        if (i == maxI || counts[1] > maxCount) {
            return Float.NaN
        }
        while (i < maxI && !image.get(centerJ, i) && counts[2] <= maxCount) {
            counts[2]++
            i++
        }
        if (counts[2] > maxCount) {
            return Float.NaN
        }
        val total = counts[0] + counts[1] + counts[2]
        if (5 * Math.abs(total - originalTotal) >= 2 * originalTotal) {
            return Float.NaN
        }
        return if (matchesPattern(counts)) (i - counts[2]) - counts[1] / 2.0f else Float.NaN
    }
}
