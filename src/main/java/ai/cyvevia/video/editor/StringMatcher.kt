/*
 * A predicate over Any. In mode 0 the item is cast to CompositionRelation, and it matches when any
 * child composition id equals targetString. In every other mode the item is cast to String and
 * compared for equality.
 */
package ai.cyvevia.video.editor

import app.composition.CompositionRelation

class StringMatcher(
    val targetString: String,
    val mode: Int
) : Function1<Any, Boolean> {

    /**
     * The cast does not depend on the item's actual type, so an item of the wrong type for the
     * mode throws ClassCastException.
     */
    override fun invoke(item: Any): Boolean = when (mode) {
        0 -> (item as CompositionRelation).childCompositionIdList.any { it == targetString }
        else -> item as String == targetString
    }
}
