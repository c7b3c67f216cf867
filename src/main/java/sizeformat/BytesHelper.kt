package sizeformat

import java.util.Locale

/** Byte counts as short text for the share sheet's project size, e.g. "1.5 MB" with base 1024. */
object BytesHelper {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Divides by [base] until the value is below it; one decimal place from KB on. */
    fun formatBytes(base: Int, bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= base && unit < units.size - 1) {
            value /= base
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.getDefault(), "%.1f %s", value, units[unit])
    }
}
