/*
 * Kinds of project content rows; loadProjectEntities groups its result by these.
 */
package us.renbenix.cyvevia.database

enum class EntityType {
    PROJECT,
    IMPORT_PROJECT,
    COMPOSITION,
    TRACK,
    LAYER,
    EFFECT,
    EFFECT_PROPERTY,
    PARTICLE_PROPERTY,
    KEYFRAME,
}
