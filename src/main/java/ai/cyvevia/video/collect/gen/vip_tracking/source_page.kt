/*
 * Lists the pages from which tracking can start, each with a string value equal to the constant
 * name without the "source_page_" prefix.
 */
package ai.cyvevia.video.collect.gen.vip_tracking

enum class source_page(val value: String) {
    source_page_page_home("page_home"),
    source_page_page_settings("page_settings"),
    source_page_page_editing_main("page_editing_main"),
    source_page_page_home_wall("page_home_wall"),
    source_page_page_editing_wall("page_editing_wall"),
    source_page_vip_page("vip_page"),
    source_page_popup_tool_sr("popup_tool_sr"),
    source_page_popup_tool_rsmb("popup_tool_rsmb"),
    source_page_popup_new_edit("popup_new_edit")
}
