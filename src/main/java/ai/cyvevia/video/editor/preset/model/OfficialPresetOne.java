package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class OfficialPresetOne implements PresetType.OFFICIAL {
    public static final OfficialPresetOne INSTANCE = new OfficialPresetOne();
}
