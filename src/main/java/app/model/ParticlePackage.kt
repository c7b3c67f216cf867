/*
 * Pairs a particle key with its path string.
 */
package app.model

data class ParticlePackage(
        val key: String,
        val path: String
)
