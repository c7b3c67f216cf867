package ai.cyvevia.video.editor.preset.model;

/**
 * An item another item's selection has reset (not one of the Selected states). Stateless
 * singleton. Compare it by identity with INSTANCE.
 */
public final class Unselected implements PresetSelectedState {
    public static final Unselected INSTANCE = new Unselected();
}
