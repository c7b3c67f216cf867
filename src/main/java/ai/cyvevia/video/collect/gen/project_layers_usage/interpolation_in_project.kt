/*
 * Pairs two constants with the strings "use" and "no_use" in value.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class interpolation_in_project(val value: String) {
    interpolation_in_project_use("use"),
    interpolation_in_project_no_use("no_use"),

}
