/*
 * Lists the resource kinds a replace can handle, with UNSUPPORTED as its own entry.
 */
package us.renbenix.cyvevia.repository.model

enum class ReplaceResourceType {
    PHOTO,
    VIDEO,
    PARTICLE,
    FONT,
    DYNAMIC_MATERIAL,
    DYNAMIC_AUDIO,
    SHAPE,
    UNSUPPORTED,
}
