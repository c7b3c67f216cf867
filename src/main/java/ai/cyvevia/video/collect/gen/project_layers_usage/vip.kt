/*
 * Gives the two membership states, each with a plain string value.
 */
package ai.cyvevia.video.collect.gen.project_layers_usage

enum class vip(val value: String) {
    vip_vip("vip"),
    vip_non_vip("non_vip")
}
