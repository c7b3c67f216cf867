/*
 * Particle shape kinds, each with a fixed, non-sequential integer code.
 */
package com.renbenix.cyvevia.model.domain

enum class ParticleShapeType(val value: Int) {
    BOX(5), CONE(4), SPHERE(0), SPRITE(19), CIRCLE(10)
}
