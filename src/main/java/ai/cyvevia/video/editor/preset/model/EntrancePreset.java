package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class EntrancePreset implements PresetType.OFFICIAL {
    public static final EntrancePreset INSTANCE = new EntrancePreset();
}
