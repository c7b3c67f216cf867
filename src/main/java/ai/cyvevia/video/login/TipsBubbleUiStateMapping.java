package ai.cyvevia.video.login;

import ai.cyvevia.video.login.uistate.TipsBubbleUiState;

// Maps enum ordinals to switch case labels.
public abstract class TipsBubbleUiStateMapping {
    public static final int[] $SwitchMap$ai$cyvevia$video$login$uistate$TipsBubbleUiState;

    static {
        int[] mapping = new int[TipsBubbleUiState.values().length];
        try {
            // Each store has its own try, so a constant absent at run time leaves its slot at 0
            // and class loading still succeeds; any constant not listed also reads 0.
            mapping[TipsBubbleUiState.DISPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TipsBubbleUiState.DISMISS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$login$uistate$TipsBubbleUiState = mapping;
    }
}
