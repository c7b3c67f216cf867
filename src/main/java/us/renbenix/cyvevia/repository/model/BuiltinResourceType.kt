/*
 * Names the five kinds of builtin resource, from video to particle.
 */
package us.renbenix.cyvevia.repository.model

enum class BuiltinResourceType {
    VIDEO,
    IMAGE,
    SHAPE,
    FONT,
    PARTICLE
}
