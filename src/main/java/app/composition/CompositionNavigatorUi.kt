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
}
