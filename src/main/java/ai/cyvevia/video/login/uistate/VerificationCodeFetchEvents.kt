/*
 * Declares an empty interface with no members to implement.
 */
package ai.cyvevia.video.login.uistate

interface VerificationCodeFetchEvents
