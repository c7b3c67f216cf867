package com.renbenix.cyvevia.model.domain

/**
 * Codes are fixed per constant, so inserting a constant leaves these values unchanged.
 */
enum class ParticleSystemMeshShapeType(val value: Int) {
    VERTEX(0), EDGE(1), TRIANGLE(2)
}
