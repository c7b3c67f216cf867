/*
 * Maps each speed option to the lowercase string its constant carries.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class speed(val value: String) {
    speed_speed("speed"),
    speed_curve("curve"),
    speed_time_remapping("time_remapping"),
    speed_no_use("no_use")
}
