/*
 * Lists the fixed frame rates with their per-second counts; map finds a rate from its number.
 */
package com.renbenix.cyvevia.model.domain

enum class FrameRate(val value: Int) {
    FPS24(24),
    FPS30(30),
    FPS60(60),
    FPS120(120);

    companion object {
        @JvmField
        val map: Map<Int, FrameRate> = entries.associateBy(FrameRate::value)
    }
}
