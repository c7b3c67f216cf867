/*
 * Suspend predicate that is true only when the argument equals targetValue.
 */
package ai.cyvevia.video.editor.preset

class ValueMatchLambda(private val targetValue: Int) : suspend (Int) -> Boolean {

    override suspend fun invoke(currentValue: Int): Boolean {
        return currentValue == targetValue
    }
}
