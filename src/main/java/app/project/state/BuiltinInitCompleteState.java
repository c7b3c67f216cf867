/*
 * Represents the finished state of built-in initialization and records whether it succeeded.
 * isInitialized reports that flag, so a failed completion reads as not initialized.
 */
package app.project.state;

import ai.cyvevia.video.home.model.BuiltinInitUiState;

public final class BuiltinInitCompleteState implements BuiltinInitUiState {
    public final boolean succeeded;

    public BuiltinInitCompleteState(boolean isSucceed) {
        this.succeeded = isSucceed;
    }

    @Override
    public final boolean isInitialized() {
        return this.succeeded;
    }

    @Override
    public final boolean equals(Object other) {
        // Instances are equal exactly when their flags match, so any two successful completions
        // compare as the same state, with matching hash codes.
        if (this == other) {
            return true;
        }
        return (other instanceof BuiltinInitCompleteState) && this.succeeded == ((BuiltinInitCompleteState) other).succeeded;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.succeeded);
    }

    @Override
    public final String toString() {
        // Produces text such as Complete(isSucceed=true).
        return "Complete(isSucceed=" + this.succeeded + ')';
    }
}
