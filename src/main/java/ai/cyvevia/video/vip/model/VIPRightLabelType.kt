/*
 * Declares two label values, New and ComingSoon, carrying no extra data.
 */
package ai.cyvevia.video.vip.model

enum class VIPRightLabelType {
    New,
    ComingSoon
}
