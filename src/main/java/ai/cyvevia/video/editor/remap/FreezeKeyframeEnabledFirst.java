package ai.cyvevia.video.editor.remap;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class FreezeKeyframeEnabledFirst implements SwitchFreezeKeyframeState.Enabled {
    public static final FreezeKeyframeEnabledFirst INSTANCE = new FreezeKeyframeEnabledFirst();
}
