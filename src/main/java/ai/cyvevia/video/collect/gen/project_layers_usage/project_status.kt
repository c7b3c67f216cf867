/*
 * Maps four constants to wire strings; the layers adapter still reads project_status as any
 * String.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class project_status(val value: String) {
    project_status_export_click("export_click"),
    project_status_draft_save("draft_save"),
    project_status_error_draft("error_draft"),
    project_status_vip_page("vip_page"),

}
