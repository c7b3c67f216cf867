package com.renbenix.cyvevia.model.domain

// 发射模式
enum class ParticleEmissionType (val value: Int) {
    /**
     * The codes are explicit, so CONTINUOUS keeps 0 and BURST keeps 1 if entries move.
     */
    CONTINUOUS(0), // 连续生成
    BURST(1) // 阶跃生成
}
