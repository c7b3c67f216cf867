package app.cloud.project

import android.graphics.Color

/**
 * The colour names a cloud project may carry for its frame labels: a label colour that is one of
 * these is written under its name, any other as "#RRGGBB". They are the names that
 * Color.parseColor reads back on import, so both forms round-trip.
 */
object ReuseTextureCache {
    val labelColorNames: Lazy<Map<Int, String>> = lazy {
        mapOf(
            Color.BLACK to "black",
            Color.DKGRAY to "darkgray",
            Color.GRAY to "gray",
            Color.LTGRAY to "lightgray",
            Color.WHITE to "white",
            Color.RED to "red",
            Color.GREEN to "green",
            Color.BLUE to "blue",
            Color.YELLOW to "yellow",
            Color.CYAN to "cyan",
            Color.MAGENTA to "magenta",
        )
    }
}
