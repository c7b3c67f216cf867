/*
 * Numbers media versions in order. CURRENT_VERSION takes the last entry's code, which is now 3 for
 * V181, so appending an entry raises it.
 */
package us.cyvevia.video.preparation

enum class MediaVersion(val code: Int) {
    V000(0),
    V100(1),
    V100X(2),
    V181(3);

    companion object {
        val CURRENT_VERSION = MediaVersion.entries.last().code
    }
}
