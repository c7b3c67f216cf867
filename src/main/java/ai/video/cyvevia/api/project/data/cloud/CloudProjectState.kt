/*
 * Names the six states a cloud project can report, covering audit, payment and archiving.
 */
package ai.video.cyvevia.api.project.data.cloud

enum class CloudProjectState {
    Initialized,
    AuditApproved,
    AuditRejected,
    Paid,
    Archived,
    Unarchiving;
}
