package com.renbenix.cyvevia.model.domain

/**
 * Codes are fixed per entry rather than taken from ordinal, so moving entries keeps each value.
 */
enum class ParticleCacheMode(val value: Int) {
    FULL(0), // 完整帧
    ON_DEMAND(1), // 按需缓存
    ASYNC(2) // 异步缓存
}
