package alignment

import com.google.zxing.ResultPoint

/** A found QR alignment pattern: its center and the module size estimated from its runs. */
class AlignmentMark(x: Float, y: Float, val estimatedModuleSize: Float) : ResultPoint(x, y) {

    /** Same place (within one module) and about the same module size. */
    fun aboutEquals(moduleSize: Float, i: Float, j: Float): Boolean {
        if (Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize) {
            val diff = Math.abs(moduleSize - estimatedModuleSize)
            return diff <= 1.0f || diff <= estimatedModuleSize
        }
        return false
    }

    /** The average of this mark and a new sighting. */
    fun combineEstimate(i: Float, j: Float, newModuleSize: Float): AlignmentMark =
        AlignmentMark((x + j) / 2.0f, (y + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f)
}
