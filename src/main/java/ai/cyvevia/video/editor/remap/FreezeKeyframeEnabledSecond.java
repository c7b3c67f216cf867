package ai.cyvevia.video.editor.remap;

/**
 * Stateless singleton. Compare it by identity with INSTANCE.
 */
public final class FreezeKeyframeEnabledSecond implements SwitchFreezeKeyframeState.Enabled {
    public static final FreezeKeyframeEnabledSecond INSTANCE = new FreezeKeyframeEnabledSecond();
}
