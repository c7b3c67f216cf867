/*
 * Holds int IDs of color resources. They resolve to an actual color through Resources.getColor or
 * ContextCompat.getColor.
 */
package ai.cyvevia.video;

public final class R$color {
    public static int black = 2131099681;
    public static int color_preset_item_name = 2131099711;
    public static int color_user_edit_text_button = 2131099724;
    public static int white = 2131100563;

    private R$color() {
    }
}
