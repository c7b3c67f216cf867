package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class OfficialPresetFour implements PresetType.OFFICIAL {
    public static final OfficialPresetFour INSTANCE = new OfficialPresetFour();
}
