/*
 * Immutable result pairing a preset response with an import failure, exposed through
 * ResponseHolder; equals, hashCode and toString all combine both fields.
 */
package ai.cyvevia.video.editor.preset.model;

import ai.video.cyvevia.api.preset.data.PresetResponse;

import us.renbenix.cyvevia.repository.basic.ImportFailedException;

public final class RepetitivePresetResult implements ImportPresetResult.ResponseHolder {
    public final PresetResponse response;
    public final ImportFailedException error;

    /**
     * Neither argument should be null, since equals and hashCode call methods on each stored
     * field.
     */
    public RepetitivePresetResult(PresetResponse response, ImportFailedException importFailedException) {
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
        if (!(obj instanceof RepetitivePresetResult)) {
            return false;
        }
        RepetitivePresetResult repetitivePresetResult = (RepetitivePresetResult) obj;
        // Only another RepetitivePresetResult can match; an ExistingPresetResult holding the same
        // fields never does.
        return this.response.equals(repetitivePresetResult.response) && this.error.equals(repetitivePresetResult.error);
    }

    @Override
    public final int hashCode() {
        // Example: a response hash of 3 and an error hash of 4 give 3*31+4 = 97.
        int hashCode = this.response.hashCode() * 31;
        return this.error.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "Repetitive(response=" + this.response + ", error=" + this.error + ")";
    }
}
