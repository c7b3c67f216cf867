/*
 * Immutable value pairing a selected property index with a color-absorber flag, compared and
 * hashed on both fields.
 */
package ai.cyvevia.video.editor;

public final class EffectPropertyUiState {
    public final boolean isColorAbsorberEnabled;
    public final int selectedPropertyIndex;

    /**
     * The index comes first and the flag second, the reverse of the field declaration order, so
     * check argument order when calling.
     */
    public EffectPropertyUiState(int selectedPropertyIndex, boolean isColorAbsorberEnabled) {
        this.selectedPropertyIndex = selectedPropertyIndex;
        this.isColorAbsorberEnabled = isColorAbsorberEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EffectPropertyUiState)) {
            return false;
        }
        EffectPropertyUiState effectPropertyUiState = (EffectPropertyUiState) obj;
        if (this.selectedPropertyIndex != effectPropertyUiState.selectedPropertyIndex) {
            return false;
        }
        return this.isColorAbsorberEnabled == effectPropertyUiState.isColorAbsorberEnabled;
    }

    @Override
    public final int hashCode() {
        // Computes the index times 31 plus the boolean's hash. For index 2 and true this is 62 +
        // 1231 = 1293; for index 2 and false it is 62 + 1237 = 1299.
        return Boolean.hashCode(this.isColorAbsorberEnabled) + Integer.hashCode(this.selectedPropertyIndex) * 31;
    }

    @Override
    public final String toString() {
        return "EffectPropertyUiState(selectedPropertyIndex=" + this.selectedPropertyIndex + ", isColorAbsorberEnabled=" + this.isColorAbsorberEnabled + ")";
    }
}
