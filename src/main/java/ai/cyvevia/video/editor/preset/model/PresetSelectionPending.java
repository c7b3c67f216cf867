/*
 * Stateless singleton variant of PresetSelectedState.Selected, compared through INSTANCE.
 */
package ai.cyvevia.video.editor.preset.model;

public final class PresetSelectionPending implements PresetSelectedState.Selected {
    public static final PresetSelectionPending INSTANCE = new PresetSelectionPending();
}
