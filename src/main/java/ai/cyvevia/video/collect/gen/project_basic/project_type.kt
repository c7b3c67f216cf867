/*
 * Maps eight constants to wire strings; each name is project_type_ plus its string.
 */
package ai.cyvevia.video.collect.gen.project_basic

enum class project_type(val value: String) {
    project_type_code("code"),
    project_type_url("url"),
    project_type_scan("scan"),
    project_type_use("use"),
    project_type_save("save"),
    project_type_download("download"),
    project_type_local("local"),
    project_type_unknown("unknown"),

}
