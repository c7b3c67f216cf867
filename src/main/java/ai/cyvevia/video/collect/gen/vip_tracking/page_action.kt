/*
 * Lists the tracked page actions, each with the string sent as its value.
 */
package ai.cyvevia.video.collect.gen.vip_tracking

enum class page_action(val value: String) {
    page_action_show("show"),
    page_action_click("click"),
    page_action_success("success"),
    page_action_svip_show("svip_show"),
    page_action_vip_show("vip_show")
}
