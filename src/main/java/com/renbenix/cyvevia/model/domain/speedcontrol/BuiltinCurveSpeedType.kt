/*
 * Lists six built-in speed curves and pairs each with a short text tag and a fixed list of
 * CurveSpeedPoint values held in the companion. In every list the first argument rises from 0 to 1
 * in order, and CUSTOM has 1 as its second argument at all five points. Both properties use
 * exhaustive when expressions, so a new constant will not compile until it has a tag and a list.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

enum class BuiltinCurveSpeedType {
    CUSTOM,
    HERO,
    MONTAGE,
    BULLET_TIME,
    JUMP,
    CROSS,

    ;

    /**
     * MONTAGE and BULLET_TIME have tags that differ from their constant names, so the tag can't be
     * derived from name().
     */
    val description: String
        get() =
            when (this) {
                CUSTOM -> "custom"
                HERO -> "hero"
                MONTAGE -> "mtq"
                BULLET_TIME -> "bullet"
                JUMP -> "jump"
                CROSS -> "cross"
            }

    /**
     * Returns the same list instance from the companion on every call, not a fresh copy.
     */
    val speedPoints: List<CurveSpeedPoint>
        get() =
            when (this) {
                CUSTOM -> CUSTOM_POINTS
                HERO -> HERO_POINTS
                MONTAGE -> MONTAGE_POINTS
                BULLET_TIME -> BULLET_POINTS
                JUMP -> JUMP_POINTS
                CROSS -> CROSS_POINTS
            }

    companion object {
        @JvmField
        val CUSTOM_POINTS =
            listOf(
                CurveSpeedPoint(0.00f, 1.00f),
                CurveSpeedPoint(0.25f, 1.00f),
                CurveSpeedPoint(0.50f, 1.00f),
                CurveSpeedPoint(0.75f, 1.00f),
                CurveSpeedPoint(1.00f, 1.00f),
            )

        /**
         * These points mirror around 0.5, as do BULLET_POINTS and JUMP_POINTS; MONTAGE_POINTS and
         * CROSS_POINTS do not.
         */
        val HERO_POINTS =
            listOf(
                CurveSpeedPoint(0.00f, 1.00f),
                CurveSpeedPoint(0.05f, 1.00f),
                CurveSpeedPoint(0.35f, 5.5f),
                CurveSpeedPoint(0.45f, 0.505f),
                CurveSpeedPoint(0.55f, 0.505f),
                CurveSpeedPoint(0.65f, 5.5f),
                CurveSpeedPoint(0.95f, 1.00f),
                CurveSpeedPoint(1.00f, 1.00f),
            )

        val BULLET_POINTS =
            listOf(
                CurveSpeedPoint(0.00f, 5.23f),
                CurveSpeedPoint(0.40f, 5.23f),
                CurveSpeedPoint(0.45f, 0.505f),
                CurveSpeedPoint(0.55f, 0.505f),
                CurveSpeedPoint(0.60f, 5.23f),
                CurveSpeedPoint(1.00f, 5.23f),
            )

        val JUMP_POINTS =
            listOf(
                CurveSpeedPoint(0.00f, 0.577f),
                CurveSpeedPoint(0.45f, 0.577f),
                CurveSpeedPoint(0.50f, 5.95f),
                CurveSpeedPoint(0.55f, 0.577f),
                CurveSpeedPoint(1.00f, 0.577f),
            )

        val MONTAGE_POINTS =
            listOf(
                CurveSpeedPoint(0.00f, 0.91f),
                CurveSpeedPoint(0.10f, 0.91f),
                CurveSpeedPoint(0.50f, 7.3f),
                CurveSpeedPoint(0.65f, 0.28f),
                CurveSpeedPoint(0.78f, 1.00f),
                CurveSpeedPoint(1.00f, 1.00f),
            )

        val CROSS_POINTS =
            listOf(
                CurveSpeedPoint(0.0f, 1.00f),
                CurveSpeedPoint(0.25f, 10.0f),
                CurveSpeedPoint(0.75f, 0.10f),
                CurveSpeedPoint(1.00f, 1.00f),
            )
    }
}
