/*
 * Builds a table once, at class load, that maps each LinkJumpType constant's ordinal to a fixed
 * case number from 1 to 8, which a switch reads instead of the ordinal. The table is sized to the
 * enum's constants, and any unlisted constant keeps 0. Each NoSuchFieldError catch lets the table
 * still build when a named constant is absent at load time.
 */
package ai.cyvevia.video.settings;

public abstract class LinkJumpTypeMapping {
    public static final int[] $SwitchMap$ai$cyvevia$video$settings$LinkJumpType;

    static {
        int[] mapping = new int[LinkJumpType.values().length];
        try {
            mapping[LinkJumpType.PrivacyPolicy.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.UserAgreement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.FeedBack.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.Archival.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.CollectingInfoList.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.SharedInfoList.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.VipRight.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkJumpType.AutoRenewalAgreement.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$settings$LinkJumpType = mapping;
    }
}
