/*
 * A stateless official preset type, used through its one shared INSTANCE.
 */
package ai.cyvevia.video.editor.preset.model;

public final class AppearancePreset implements PresetType.OFFICIAL {
    public static final AppearancePreset INSTANCE = new AppearancePreset();
}
