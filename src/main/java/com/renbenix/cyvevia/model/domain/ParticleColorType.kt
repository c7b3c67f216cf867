/*
 * Two color type choices, START and LIFE, with codes 0 and 1.
 */
package com.renbenix.cyvevia.model.domain

enum class ParticleColorType (val value: Int) {
    START(0),
    LIFE(1)
}
