/*
 * Builds, once at class load, a table from LoginType ordinals to case numbers: GOOGLE maps to 1,
 * HUAWEI to 2, and every other login type stays 0.
 */
package ai.cyvevia.video.login.usecase;

import ai.cyvevia.video.user.model.LoginType;

// Maps enum ordinals to switch case labels.
public abstract class LoginTypeSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$user$model$LoginType;

    static {
        int[] mapping = new int[LoginType.values().length];
        try {
            mapping[LoginType.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[LoginType.HUAWEI.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$cyvevia$video$user$model$LoginType = mapping;
    }
}
