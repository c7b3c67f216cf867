/*
 * Stateless singleton variant of PresetSelectedState.Selected, compared through INSTANCE.
 */
package ai.cyvevia.video.editor.preset.model;

public final class NoPresetSelected implements PresetSelectedState.Selected {
    public static final NoPresetSelected INSTANCE = new NoPresetSelected();
}
