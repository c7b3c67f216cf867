package ai.cyvevia.video.settings.redeem;

// Ordinal lookup table for switches over RedeemError.
public abstract class RedeemErrorMapping {
    /**
     * Ordinals missing from the table stay 0, which falls to a switch's default branch. Each
     * NoSuchFieldError catch lets the table load even if a listed constant is absent at runtime.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$settings$redeem$RedeemError;

    static {
        int[] table = new int[RedeemError.values().length];
        try {
            table[RedeemError.CODE_NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[RedeemError.CODE_USED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[RedeemError.CODE_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ai$cyvevia$video$settings$redeem$RedeemError = table;
    }
}
