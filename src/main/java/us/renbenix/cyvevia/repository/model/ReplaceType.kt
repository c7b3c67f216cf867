/*
 * Lists the thirteen kinds of replace work, from media to vector lines.
 */
package us.renbenix.cyvevia.repository.model

enum class ReplaceType {
    MEDIA,
    DYNAMIC_MATERIAL,
    RESOURCE,
    FONT,
    EFFECT,
    AUDIO,
    MATTING,
    PRERENDER,
    PROJECT,
    PARTICLE,
    PARENT,
    MODEL3D,
    VECTOR_LINE;
}
