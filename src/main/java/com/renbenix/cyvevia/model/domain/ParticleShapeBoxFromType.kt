/*
 * Box emission choices, each tied to a fixed integer code.
 */
package com.renbenix.cyvevia.model.domain

enum class ParticleShapeBoxFromType(val value: Int) {
    VOLUME(0), SHELL(10), EDGE(11)
}
