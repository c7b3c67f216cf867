/*
 * Pairs two constants with the strings "use" and "no_use" in value.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class auto_beat(val value: String) {
    auto_beat_use("use"),
    auto_beat_no_use("no_use"),

}
