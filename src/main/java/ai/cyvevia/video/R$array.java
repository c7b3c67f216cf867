/*
 * Holds int IDs of array resources. Read each one with the Resources getter that matches its
 * element type, such as getStringArray or obtainTypedArray.
 */
package ai.cyvevia.video;

public final class R$array {
    public static int coming_rights = 2130903040;
    public static int effect_param_label_text_sizes = 2130903041;
    public static int new_rights = 2130903043;
    public static int svip_member_rights = 2130903044;
    public static int svip_only_rights = 2130903045;
    public static int vip_member_rights = 2130903046;

    private R$array() {
    }
}
