/*
 * Maps integer control codes to UI kinds; fromType and fromValue do the same lookup and return
 * null for a gap such as 7.
 */
package com.renbenix.cyvevia.model.domain

enum class UIType(val type: Int) {
    RANGE(0),
    SWITCH(1),
    COLOR(2),
    LIST(3),
    POSITION(4),
    TRIPLE_RANGE(5),

    HSL(10),
    CHANNEL_MAP(11),
    COLOR_WITH_ALPHA(12),
    UNKNOWN(-1);

    companion object {
        val map = values().associateBy(UIType::type)
        fun fromType(type: Int) = map[type]
        fun fromValue(type: Int) = map[type]
    }
}
