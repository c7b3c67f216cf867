/*
 * Builds an effect property UI state from an int and an editable flag.
 */
package ai.cyvevia.video.editor

class StateFactoryLambda {
    suspend operator fun invoke(param: Int, isEditable: Boolean): EffectPropertyUiState {
        return EffectPropertyUiState(param, isEditable)
    }
}
