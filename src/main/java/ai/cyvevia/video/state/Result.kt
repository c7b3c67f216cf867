/*
 * A covariant sealed result type: a Result<Int> can be used as a Result<Any>.
 */
package ai.cyvevia.video.state

sealed interface Result<out T>
