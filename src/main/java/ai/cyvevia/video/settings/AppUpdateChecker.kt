/*
 * Declares AppUpdateChecker, an interface with no members.
 */
package ai.cyvevia.video.settings

interface AppUpdateChecker
