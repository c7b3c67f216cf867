/*
 * Sealed marker for the events that MainActivity.pendingItems holds; implementations must be in
 * this module and package.
 */
package ai.cyvevia.video

sealed interface MainActivityEvent
