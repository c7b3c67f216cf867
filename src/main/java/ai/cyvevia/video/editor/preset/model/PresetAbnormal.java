package ai.cyvevia.video.editor.preset.model;

/**
 * Sent on a preset page's abnormal flow when a preset cannot be applied; the page shows a toast.
 * Stateless singleton.
 */
public final class PresetAbnormal {
    public static final PresetAbnormal INSTANCE = new PresetAbnormal();
}
