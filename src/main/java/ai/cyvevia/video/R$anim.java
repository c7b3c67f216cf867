/*
 * Holds one int ID per animation resource, for Android calls such as AnimationUtils.loadAnimation
 * or Activity.overridePendingTransition, which takes an enter and an exit ID. The fields are not
 * final, so they are not compile-time constants and cannot be used as switch case labels.
 */
package ai.cyvevia.video;

public final class R$anim {
    public static int bottom_in = 2130771980;
    public static int bottom_out = 2130771981;
    public static int dialog_slide_bottom_in = 2130771998;
    public static int dialog_slide_bottom_out = 2130771999;
    public static int fade_in = 2130772000;
    public static int fade_out = 2130772001;
    public static int layout_anim_item = 2130772005;
    public static int nothing = 2130772021;
    public static int slide_bottom_in = 2130772022;
    public static int slide_bottom_out = 2130772023;
    public static int slide_left_in = 2130772024;
    public static int slide_left_out = 2130772025;
    public static int slide_right_in = 2130772026;
    public static int slide_right_out = 2130772027;
    public static int volume_dialog_in = 2130772028;
    public static int volume_dialog_out = 2130772029;

    /**
     * The private constructor stops instances from being created; only the static fields are meant
     * to be read.
     */
    private R$anim() {
    }
}
