/*
 * Maps EffectPropertySliderStatus ordinals to case numbers, PROCESS to 1 and END to 2; any other
 * status keeps 0, and a status absent at run time is skipped through the caught NoSuchFieldError.
 */
package enummap;

import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus;

// Ordinal lookup table backing switches over EffectPropertySliderStatus.
public abstract class SliderStatusSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$effect$adapter$EffectPropertySliderStatus;

    static {
        int[] statusMap = new int[EffectPropertySliderStatus.values().length];
        try {
            statusMap[EffectPropertySliderStatus.PROCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            statusMap[EffectPropertySliderStatus.END.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ai$cyvevia$video$editor$effect$adapter$EffectPropertySliderStatus = statusMap;
    }
}
