/*
 * Lists three link kinds, each keeping its lowercase string in typeStr.
 */
package ai.video.cyvevia.api.project.data

enum class ShortLinkType(val typeStr: String) {
  PRESET("preset"),
  PROJECT("project"),
  PARTICLE("particle")
}
