/*
 * Bundles one PresetHelper and three PresetHelper2 values into a holder whose final fields are set
 * once in the constructor.
 */
package ai.cyvevia.video.login.usecase;

import ai.cyvevia.video.editor.preset.PresetHelper;
import ai.cyvevia.video.editor.preset.PresetHelper2;

public final class LoginPresets {
    /**
     * Arguments are stored as given; none is checked for null.
     */
    public final PresetHelper loginPreset;
    public final PresetHelper2 mobilePreset;
    public final PresetHelper2 verifyPreset;
    public final PresetHelper2 errorPreset;

    // placeholderPreset is accepted but not stored.
    public LoginPresets(PresetHelper loginPreset, PresetHelper placeholderPreset, PresetHelper2 mobilePreset, PresetHelper2 verifyPreset, PresetHelper2 errorPreset) {
        this.loginPreset = loginPreset;
        this.mobilePreset = mobilePreset;
        this.verifyPreset = verifyPreset;
        this.errorPreset = errorPreset;
    }
}
