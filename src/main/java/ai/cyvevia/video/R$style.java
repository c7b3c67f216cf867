/*
 * Holds int IDs of style and theme resources, for calls such as Activity.setTheme or a Dialog
 * constructor that takes a theme ID. The values increase in declaration order.
 */
package ai.cyvevia.video;

public final class R$style {
    public static int CyveviaCheckBox = 2131951912;
    public static int BottomSheetDialog = 2131951913;
    public static int BottomSheetDialog_NonFloating = 2131951914;
    public static int CloudSpaceProgressStyle = 2131951918;
    public static int CurvePanelTabSelectedStyle = 2131951919;
    public static int CurvePanelTabUnSelectedStyle = 2131951920;
    public static int DialogAnimationSlideDown = 2131951921;
    public static int HomeTabLayoutTextStyle = 2131951956;
    public static int ImportProjectEditTextHintTextStyle = 2131951965;
    public static int ImportProjectEditTextStyle = 2131951966;
    public static int RoundedCornerShape = 2131952001;
    /**
     * RoundedStyle_12dp (2131952002) and roundedStyle_12dp (2131952827) differ only in the case of
     * their first letter. Java treats them as two fields holding two different IDs, so the exact
     * spelling decides which style is applied.
     */
    public static int RoundedStyle_12dp = 2131952002;
    public static int TabLayoutTextStyle = 2131952082;
    public static int Theme_App_Starting = 2131952208;
    public static int Theme_Cyvevia = 2131952231;
    public static int Translucent = 2131952432;
    public static int UserLoginDialog = 2131952435;
    public static int audioDialog = 2131952821;
    public static int bottomInAndOutAnimation = 2131952822;
    public static int bottomSheetStyleWrapper = 2131952823;
    public static int effectDemoTab = 2131952824;
    public static int effectSingleSelectButtonSelected = 2131952825;
    public static int effectSingleSelectButtonUnselected = 2131952826;
    public static int roundedStyle_12dp = 2131952827;
    public static int roundedStyle_14dp = 2131952828;
    public static int roundedStyle_16dp = 2131952829;
    public static int roundedStyle_24dp = 2131952830;
    public static int roundedStyle_5dp = 2131952831;
    public static int roundedStyle_Circle = 2131952832;
    public static int trackEyeBgStyle = 2131952833;
    public static int volumeDialogAnim = 2131952834;

    private R$style() {
    }
}
