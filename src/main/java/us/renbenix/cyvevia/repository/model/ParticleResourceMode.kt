/*
 * Pairs the two particle resource modes with integer codes zero and one.
 */
package us.renbenix.cyvevia.repository.model

enum class ParticleResourceMode(val mode: Int) {
    STATIC(0),
    DYNAMIC(1),
}
