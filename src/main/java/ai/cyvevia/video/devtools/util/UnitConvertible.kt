/*
 * Sealed marker interface with no members; implementations must share its module and package.
 */
package ai.cyvevia.video.devtools.util

sealed interface UnitConvertible
