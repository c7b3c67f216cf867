/*
 * Lists aspect ratios as width and height pairs, with a lookup keyed by those two numbers.
 */
package com.renbenix.cyvevia.model.domain

enum class AspectRatio(
    val width: Int,
    val height: Int,
) {
    SQUARE(1, 1),
    LANDSCAPE(16, 9),
    PORTRAIT(9, 16),
    STANDARD(4, 3),
    STANDARD_PORTRAIT(3, 4),
    INSTAGRAM_PORTRAIT(4, 5),

    WIDE(21, 9),
    WIDE_PORTRAIT(9, 21),

    CUSTOM(0, 0),
    UNKNOWN(-1, -1);

    companion object {

        /**
         * Keys join width and height with an underscore, so "16_9" finds LANDSCAPE and "0_0" finds
         * CUSTOM; if two entries shared a key, the later one would win.
         */
        @JvmField
        val map = entries.associateBy { "${it.width}_${it.height}" }
    }
}
