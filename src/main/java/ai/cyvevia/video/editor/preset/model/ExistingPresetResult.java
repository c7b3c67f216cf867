/*
 * Immutable result pairing a preset response with an import failure, read through the
 * ResponseHolder interface; equality, hashing and the text form each combine both fields.
 */
package ai.cyvevia.video.editor.preset.model;

import ai.video.cyvevia.api.preset.data.PresetResponse;

import us.renbenix.cyvevia.repository.basic.ImportFailedException;

public final class ExistingPresetResult implements ImportPresetResult.ResponseHolder {
    public final PresetResponse response;
    public final ImportFailedException error;

    /**
     * Both arguments are expected to be non-null, because equals and hashCode call methods on each
     * field.
     */
    public ExistingPresetResult(PresetResponse response, ImportFailedException importFailedException) {
        this.response = response;
        this.error = importFailedException;
    }

    @Override
    public final PresetResponse getResponse() {
        return this.response;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExistingPresetResult)) {
            return false;
        }
        ExistingPresetResult existingPresetResult = (ExistingPresetResult) obj;
        // An object of another ResponseHolder class never matches, even when its fields are equal.
        return this.response.equals(existingPresetResult.response) && this.error.equals(existingPresetResult.error);
    }

    @Override
    public final int hashCode() {
        // Example: a response hash of 2 and an error hash of 5 give 2*31+5 = 67.
        int hashCode = this.response.hashCode() * 31;
        return this.error.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "Existing(response=" + this.response + ", error=" + this.error + ")";
    }
}
