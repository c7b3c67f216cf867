/*
 * Maps twenty-three constants to wire strings in value, each name being blend_ plus its string.
 * The layers adapter reads blend and blend_curve as plain nullable Strings, so nothing there
 * restricts them to this list. Comparing against a constant needs its value, not its name.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class blend(val value: String) {
    blend_normal("normal"),
    blend_darken("darken"),
    blend_lamination("lamination"),
    blend_color_deepening("color_deepening"),
    blend_linear_deepening("linear_deepening"),
    blend_brighten("brighten"),
    blend_filter_color("filter_color"),
    blend_color_dodge("color_dodge"),
    blend_linear_dodge("linear_dodge"),
    blend_superposition("superposition"),
    blend_soft_light("soft_light"),
    blend_strong_light("strong_light"),
    blend_linear_light("linear_light"),
    blend_bright_light("bright_light"),
    blend_spot_light("spot_light"),
    blend_strong_mixing("strong_mixing"),
    blend_difference("difference"),
    blend_exclude("exclude"),
    blend_subtract("subtract"),
    blend_alpha_mask("alpha_mask"),
    blend_reverse_alpha_mask("reverse_alpha_mask"),
    blend_brightness_mask("brightness_mask"),
    blend_reverse_brightness_mask("reverse_brightness_mask"),

}
