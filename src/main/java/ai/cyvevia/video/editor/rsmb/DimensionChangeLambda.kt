/*
 * Returns true when colorFormat differs from the model's minStrength or bitmap differs from its
 * maxStrength.
 */
package ai.cyvevia.video.editor.rsmb

class DimensionChangeLambda(
    private val model: ReelSmartMotionViewModel
) {
    suspend operator fun invoke(colorFormat: Int, bitmap: Int): Boolean {
        return colorFormat != model.minStrength || bitmap != model.maxStrength
    }
}
