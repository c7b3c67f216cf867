/*
 * Cone emission choices, each tied to a fixed integer code.
 */
package com.renbenix.cyvevia.model.domain

enum class ParticleShapeConeFromType(val value: Int) {
    BASE(0), VOLUME(4)
}
