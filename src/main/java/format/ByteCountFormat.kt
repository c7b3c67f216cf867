package format

import java.util.Locale

/** Byte counts as short text ("512 B", "1.5 KB", "12.3 MB") in steps of the given unit (1000 or 1024). */
object ByteCountFormat {
    @JvmStatic
    fun format(unit: Int, bytes: Int): String {
        if (bytes < unit) return "$bytes B"
        var value = bytes.toDouble()
        var index = -1
        val prefixes = "KMGT"
        while (value >= unit && index < prefixes.length - 1) {
            value /= unit
            index++
        }
        return String.format(Locale.US, "%.1f %sB", value, prefixes[index])
    }
}
