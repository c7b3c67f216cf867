/*
 * Suspending callable that returns the flag it receives, unchanged.
 */
package ai.cyvevia.video.editor

internal class BooleanFlagLambda {
    suspend operator fun invoke(flag: Boolean): Boolean {
        return flag
    }
}
