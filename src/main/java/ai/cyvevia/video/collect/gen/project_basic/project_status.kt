/*
 * Maps sixteen constants to wire strings in value, each name being project_status_ plus its
 * string. ProjectBasic holds project_status as a plain String, so its adapter accepts strings
 * outside this list.
 */
package ai.cyvevia.video.collect.gen.project_basic

enum class project_status(val value: String) {
    project_status_create("create"),
    project_status_draft_open("draft_open"),
    project_status_discarded("discarded"),
    project_status_draft_deleted("draft_deleted"),
    project_status_error_draft("error_draft"),
    project_status_export_click("export_click"),
    project_status_start_export("start_export"),
    project_status_cancel_export("cancel_export"),
    project_status_export_goback("export_goback"),
    project_status_export_success("export_success"),
    project_status_draft_save("draft_save"),
    project_status_vip_page("vip_page"),
    project_status_exit("exit"),
    project_status_copy("copy"),
    project_status_download("download"),
    project_status_upload("upload"),

}
