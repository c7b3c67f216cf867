/*
 * Pairs a particle key with its resource path as a BuiltinResource; toString prints both.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.BuiltinResource

// Particle 替换元数据
data class ParticleResource(
    val key: String,
    override val path: String,
) : BuiltinResource {
    override fun toString(): String {
        return "Particle(key=$key, path=$path)"
    }
}
