/*
 * Maps the preset format versions to ascending integer codes from one to three.
 */
package us.renbenix.cyvevia.repository.preset

enum class PresetVersion(val code: Int) {
    IMMEMORIAL(1),
    V170(2),
    V180(3)
}
