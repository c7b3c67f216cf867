/*
 * Equality in this shown EffectPackageUiState comes from the data class, while hashCode and
 * toString are written by hand to keep a selectedEffectKey slot that carries no value.
 */
package ai.cyvevia.video.editor

data class ShownUiState(
    val isSelectedLayer: Boolean,
    val effectGroups: List<*>,
    val filterGroups: List<*>,
    val selectedCategoryId: String?
) : EffectPackageUiState {

    // The always-empty effect key still takes a slot in the hash.
    override fun hashCode(): Int {
        var result = isSelectedLayer.hashCode()
        result = result * 31 + effectGroups.hashCode()
        result = result * 31 + filterGroups.hashCode()
        // Multiplying by 961 (31 times 31) equals one step of 31 with nothing added for the key
        // slot, followed by the usual step of 31.
        result = result * 961 + (selectedCategoryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Shown(isSelectedLayer=$isSelectedLayer, effectGroups=$effectGroups, filterGroups=$filterGroups" +
            ", selectedEffectKey=, selectedCategoryId=$selectedCategoryId)"
}
