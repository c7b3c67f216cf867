/*
 * Pairs two constants with the strings "on" and "off" in value.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class cutout(val value: String) {
    cutout_on("on"),
    cutout_off("off"),

}
