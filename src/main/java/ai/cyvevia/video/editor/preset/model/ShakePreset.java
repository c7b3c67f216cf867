package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class ShakePreset implements PresetType.OFFICIAL {
    public static final ShakePreset INSTANCE = new ShakePreset();
}
