/*
 * Maps four constants to the decimal strings "90", "180", "270" and "360".
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class motion_blur(val value: String) {
    motion_blur_90("90"),
    motion_blur_180("180"),
    motion_blur_270("270"),
    motion_blur_360("360"),

}
