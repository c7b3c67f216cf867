/*
 * Pairs two constants with the strings "on" and "off" in value.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class is3d(val value: String) {
    is3d_on("on"),
    is3d_off("off"),

}
