/*
 * Another official preset type, also used through its single INSTANCE.
 */
package ai.cyvevia.video.editor.preset.model;

public final class CombinationPreset implements PresetType.OFFICIAL {
    public static final CombinationPreset INSTANCE = new CombinationPreset();
}
