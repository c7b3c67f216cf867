/*
 * Lists the four actions a replace step can take, from matting to linear shifting.
 */
package us.renbenix.cyvevia.repository.model

enum class ReplaceAction {
    MATTING,
    TIME_REMAP,
    CURVE_SHIFTING,
    LINEAR_SHIFTING
}
