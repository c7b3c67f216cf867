/*
 * Enumerates shape edit modes, each with a fixed integer code; 0 means none.
 */
package com.renbenix.cyvevia.model.domain

enum class PGParticleShapeOpMode(val value: Int) {
    NOTHING(0),
    MOVING(1), // 平移模式
    SCALING(2), // 缩放模式
    ROTATING(3) // 旋转模式
}
