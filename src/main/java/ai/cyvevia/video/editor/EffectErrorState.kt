/*
 * An effect UI state that holds an effect key and guid.
 */
package ai.cyvevia.video.editor

internal data class EffectErrorState(
    val effectKey: String,
    val guid: String
) : EffectUiState {
    override fun toString(): String = "Error(effectKey=$effectKey, guid=$guid)"
}
