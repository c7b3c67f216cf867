/*
 * Pairs each background option with an ARGB color int.
 */
package ai.cyvevia.video.editor.cutout.model

import android.graphics.Color

enum class BgColor(val value: Int) {
    /**
     * Zero rather than a parsed color; parseColor gives full alpha, so BLACK is 0xFF000000.
     */
    MOSAIC(0),
    BLACK(Color.parseColor("#000000")),
    WHITE(Color.parseColor("#ffffff")),
    RED(Color.parseColor("#ff0000")),
    GREEN(Color.parseColor("#02ff00")),
    BLUE(Color.parseColor("#0000ff"))
}
