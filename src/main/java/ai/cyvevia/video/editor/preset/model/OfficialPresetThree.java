package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class OfficialPresetThree implements PresetType.OFFICIAL {
    public static final OfficialPresetThree INSTANCE = new OfficialPresetThree();
}
