/*
 * Five error levels whose ordinals run from LOW (0) to FATAL (4).
 */
package ai.cyvevia.video

enum class ErrorLevel {
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL,
    FATAL
}
