/*
 * Lists three region kinds: unknown, domestic and oversea.
 */
package ai.cyvevia.video.network.region

enum class RegionType {
    UNKNOWN,
    DOMESTIC,
    OVERSEA
}
