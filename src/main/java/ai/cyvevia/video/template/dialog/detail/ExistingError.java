/*
 * ImportUiState value that carries an ImportFailedException, with equality, hash and text all
 * delegating to that failure.
 */
package ai.cyvevia.video.template.dialog.detail;

import us.renbenix.cyvevia.repository.basic.ImportFailedException;

public final class ExistingError implements ImportUiState {
    public final ImportFailedException failure;

    public ExistingError(ImportFailedException failure) {
        this.failure = failure;
    }

    /**
     * The same reference gives true at once; otherwise it is equal only to another ExistingError
     * whose failure is equal. A null failure throws here.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ExistingError) && this.failure.equals(((ExistingError) obj).failure);
        }
        return true;
    }

    public final int hashCode() {
        return this.failure.hashCode();
    }

    public final String toString() {
        return "Existing(throwable=" + this.failure + ")";
    }
}
