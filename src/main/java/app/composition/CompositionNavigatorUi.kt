package app.composition

import app.timeline2.CompositionLayer

/**
 * Parent and child links form a chain of levels; only child can change later.
 */
data class CompositionNavigatorUi(
    val composition: CompositionLayer,
    val level: Int,
    var child: CompositionNavigatorUi?,
    val parent: CompositionNavigatorUi?
) {
    // New navigators start without a child
    constructor(composition: CompositionLayer, level: Int, parent: CompositionNavigatorUi?) :
        this(composition, level, null, parent)

    // Child is left out so that the child-parent cycle is not followed
    override fun hashCode(): Int {
        var result = composition.hashCode()
        result = 31 * result + level
        result = 31 * result + (parent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CompositionNavigatorUi(composition=$composition, level=$level, parent=$parent)"
}
