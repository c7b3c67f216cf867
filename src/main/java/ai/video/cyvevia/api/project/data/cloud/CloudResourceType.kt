/*
 * Names seven kinds of cloud resource, each with a lowercase string form.
 */
package ai.video.cyvevia.api.project.data.cloud

enum class CloudResourceType {
    META,
    MUSIC,
    TYPEFACE,
    TEXTURE_S,
    PICTURE_PARTICLE_BASE,
    TEXTURE_D,
    TEXTURE_LUT;

    /**
     * The when is exhaustive, so a new constant fails to compile until it is given a string; for
     * example, TEXTURE_LUT yields "texture_lut".
     */
    val description get() = when (this) {
        META -> "meta"
        MUSIC -> "music"
        TYPEFACE -> "typeface"
        TEXTURE_S -> "texture_s"
        PICTURE_PARTICLE_BASE -> "picture_particle_base"
        TEXTURE_D -> "texture_d"
        TEXTURE_LUT -> "texture_lut"
    }
}
