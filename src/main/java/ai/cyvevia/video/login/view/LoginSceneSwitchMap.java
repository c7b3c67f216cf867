/*
 * Fills, once at class load, a table from BaseLoginViewModel.Scene ordinals to case numbers, BIND
 * to 1 and LOGIN to 2, with any other scene left at 0.
 */
package ai.cyvevia.video.login.view;

// Maps enum ordinals to switch case labels.
public abstract class LoginSceneSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$login$view$BaseLoginViewModel$Scene;

    static {
        int[] mapping = new int[BaseLoginViewModel.Scene.values().length];
        try {
            mapping[BaseLoginViewModel.Scene.BIND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BaseLoginViewModel.Scene.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$login$view$BaseLoginViewModel$Scene = mapping;
    }
}
