/*
 * Holds int IDs of dimension resources. Resources.getDimensionPixelSize turns one into whole
 * pixels for the current display density, and getDimension returns the unrounded float.
 */
package ai.cyvevia.video;

public final class R$dimen {
    public static int edit_tab_height = 2131165328;
    public static int home_list_top_margin = 2131165374;
    public static int home_main_button_height = 2131165375;
    public static int home_main_button_top_margin = 2131165376;
    public static int home_top_panel_height = 2131165377;
    public static int render_loading_text_size = 2131166054;
    public static int replace_bottom_layout_height = 2131166055;
    public static int shadow_size = 2131166056;
    public static int video_intercept_item_size = 2131166077;
    public static int vip_purchase_title_text_size = 2131166078;

    private R$dimen() {
    }
}
