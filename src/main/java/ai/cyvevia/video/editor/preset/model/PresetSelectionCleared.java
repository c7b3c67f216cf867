/*
 * Stateless singleton variant of PresetSelectedState.Selected, compared through INSTANCE.
 */
package ai.cyvevia.video.editor.preset.model;

public final class PresetSelectionCleared implements PresetSelectedState.Selected {
    public static final PresetSelectionCleared INSTANCE = new PresetSelectionCleared();
}
