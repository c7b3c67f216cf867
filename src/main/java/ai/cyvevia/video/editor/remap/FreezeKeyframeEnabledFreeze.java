package ai.cyvevia.video.editor.remap;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class FreezeKeyframeEnabledFreeze implements SwitchFreezeKeyframeState.Enabled {
    public static final FreezeKeyframeEnabledFreeze INSTANCE = new FreezeKeyframeEnabledFreeze();
}
