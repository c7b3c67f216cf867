/*
 * Lists the layer kinds, each with a string value that matches the constant name after the "type_"
 * prefix.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class type(val value: String) {
    type_picture("picture"),
    type_video("video"),
    type_shape("shape"),
    type_adjust("adjust"),
    type_text("text"),
    type_empty("empty"),
    type_overlay("overlay"),
    type_camera("camera"),
    type_music("music"),
    type_sound("sound"),
    type_group("group")
}
