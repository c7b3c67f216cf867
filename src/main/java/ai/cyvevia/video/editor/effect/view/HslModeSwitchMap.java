package ai.cyvevia.video.editor.effect.view;

/** Maps {@link EffectHSLParamListView.Mode} constants to switch indices. */
public abstract class HslModeSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$effect$view$EffectHSLParamListView$Mode;

    static {
        int[] is = new int[EffectHSLParamListView.Mode.values().length];
        try {
            is[EffectHSLParamListView.Mode.HUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EffectHSLParamListView.Mode.SATURATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[EffectHSLParamListView.Mode.LIGHTNESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$effect$view$EffectHSLParamListView$Mode = is;
    }
}
