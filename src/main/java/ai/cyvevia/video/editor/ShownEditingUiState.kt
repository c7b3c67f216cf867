/*
 * A FunctionEditingUiState holding one DetailedEditingUiType, where equality and hash depend only
 * on that type, so instances with the same type are equal.
 */
package ai.cyvevia.video.editor

class ShownEditingUiState(
    val type: DetailedEditingUiType,
) : FunctionEditingUiState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShownEditingUiState) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "Shown(type=$type)"
    }
}
