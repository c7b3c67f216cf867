/*
 * Holds one effect panel selection (a selected key, a layer flag and two untyped group lists) with
 * hand-written value semantics. Two states with equal fields compare equal and hash alike.
 */
package ai.cyvevia.video.editor

class EffectSelectionState(
    val selectedEffectKey: String?,
    val isSelectedLayer: Boolean,
    val effectGroups: List<*>,
    val filterGroups: List<*>
) : EffectPackageUiState {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EffectSelectionState) {
            return false
        }
        if (isSelectedLayer != other.isSelectedLayer) {
            return false
        }
        // List equality compares elements in order, so the same groups in another order make the
        // states differ.
        if (effectGroups != other.effectGroups) {
            return false
        }
        if (filterGroups != other.filterGroups) {
            return false
        }
        if (selectedEffectKey != other.selectedEffectKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks, multiplying by 31 at each step; a null key
        // adds 0.
        var result = isSelectedLayer.hashCode()
        result = result * 31 + effectGroups.hashCode()
        result = result * 31 + filterGroups.hashCode()
        result = result * 31 + (selectedEffectKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text starts with Selection, not the class name.
        return "Selection(isSelectedLayer=" + isSelectedLayer + ", effectGroups=" + effectGroups +
            ", filterGroups=" + filterGroups + ", selectedEffectKey=" + selectedEffectKey + ")"
    }
}
