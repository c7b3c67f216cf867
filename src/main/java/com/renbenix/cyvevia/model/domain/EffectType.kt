/*
 * Numbers effect kinds from 100 upward, with UNKNOWN as -1, and looks them up by number.
 */
package com.renbenix.cyvevia.model.domain

enum class EffectType(val type: Int) {
    C360_FILTER(100),
    C360_ADJUST_COLOR(101),
    C360_EFFECT(102),
    KR_EFFECT(103),
    KR_SPTR_EFFECT(104),
    MOTION_TILE_EFFECT(105),
    UNKNOWN(-1);

    companion object {
        /**
         * A number with no entry, such as 99, gives null rather than UNKNOWN.
         */
        @JvmField
        val map = entries.associateBy { it.type }
    }
}
