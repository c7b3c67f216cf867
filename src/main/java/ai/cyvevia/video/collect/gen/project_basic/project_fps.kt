/*
 * Maps three constants to the wire strings "24f", "30f" and "60f".
 */
package ai.cyvevia.video.collect.gen.project_basic

enum class project_fps(val value: String) {
    project_fps_24f("24f"),
    project_fps_30f("30f"),
    project_fps_60f("60f"),

}
