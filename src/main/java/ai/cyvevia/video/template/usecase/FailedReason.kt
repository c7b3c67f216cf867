/*
 * Failure causes with numeric codes: five are negative, and two are positive (11051, 400).
 */
package ai.cyvevia.video.template.usecase

enum class FailedReason(val code: Int) {
    NETWORK_ERROR(-1),
    SERVER_ERROR(-2),
    PARSE_ERROR(-3),
    UNKNOWN_ERROR(-4),
    CLOUD_PROJECT_NOT_FOUND(11051),
    PARAM_ERROR(400),
    UNSUPPORTED(-5)
}
