package ai.cyvevia.video.editor.preset.model;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class OfficialPresetTwo implements PresetType.OFFICIAL {
    public static final OfficialPresetTwo INSTANCE = new OfficialPresetTwo();
}
