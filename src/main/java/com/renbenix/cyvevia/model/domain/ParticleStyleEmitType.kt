package com.renbenix.cyvevia.model.domain

/**
 * Each constant carries its code explicitly, so reordering does not change it.
 */
enum class ParticleStyleEmitType(val value: Int) {
    SEQUENCE(0), RANDOM(1)
}
