/*
 * Size units whose conversion factor turns a megabyte count into that unit.
 */
package ai.cyvevia.video.devtools.util

enum class ByteUnit(val conversion: Float) {
    Bytes(1024f * 1024f),
    KB(1024f),
    MB(1f),
    GB(1 / 1024f)
}
