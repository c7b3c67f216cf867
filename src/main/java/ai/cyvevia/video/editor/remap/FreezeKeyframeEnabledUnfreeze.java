package ai.cyvevia.video.editor.remap;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class FreezeKeyframeEnabledUnfreeze implements SwitchFreezeKeyframeState.Enabled {
    public static final FreezeKeyframeEnabledUnfreeze INSTANCE = new FreezeKeyframeEnabledUnfreeze();
}
