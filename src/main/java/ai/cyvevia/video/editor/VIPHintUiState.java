/*
 * Immutable UI state for the VIP hint: whether to show it and whether to animate it, with equality
 * over both flags.
 */
package ai.cyvevia.video.editor;

public final class VIPHintUiState {
    public final boolean show;
    public final boolean withAnimation;

    public VIPHintUiState(boolean show, boolean withAnimation) {
        this.show = show;
        this.withAnimation = withAnimation;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VIPHintUiState) {
                VIPHintUiState vIPHintUiState = (VIPHintUiState) other;
                if (this.show == vIPHintUiState.show && this.withAnimation == vIPHintUiState.withAnimation) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Show is weighted by 31. Show true with withAnimation false gives 1231 * 31 + 1237 =
        // 39398, while the swapped flags give 39578.
        return Boolean.hashCode(this.withAnimation) + (Boolean.hashCode(this.show) * 31);
    }

    public final String toString() {
        return "VIPHintUiState(show=" + this.show + ", withAnimation=" + this.withAnimation + ")";
    }
}
