/*
 * Two-valued availability flag for a cloud project: Ok or Unavailable.
 */
package ai.video.cyvevia.api.project.data.cloud

enum class CloudProjectStatus {
    Ok,
    Unavailable;
}
