/*
 * Defines a fixed set of animation curves, each with a numeric type, a title, anchor points and an
 * isFree flag. The category is not stored but derived from the type's range, so a new entry needs
 * a type in 100..116 or 201..203, or reading its category throws. toPair returns copies of the
 * first and last anchor points, clamped for bezier curves and left raw for bounce curves.
 */
package us.renbenix.cyvevia.repository.curve

import android.graphics.PointF

enum class Curve(val type: Int,
                 val title: String,
                 val anchorPoints: List<PointF>,
                 val isFree: Boolean = true) {

    // bezier curves
    LINEAR (100, "Normal",
        listOf(PointF(0.25f, 0.25f), PointF(0.75f, 0.75f))),
    EASE_IN (101, "Ease In",
        listOf(PointF(0.42f, 0.0f), PointF(1.0f, 1.0f))),
    EASE_OUT (102, "Ease Out",
        listOf(PointF(0.0f, 0.0f), PointF(0.58f, 1.0f))),
    EASE (103, "Ease",
        listOf(PointF(0.42f, 0.0f), PointF(0.58f, 1.0f))),
    EASE2 (115, "Ease 2",
        listOf(PointF(0.28f, 0.09f), PointF(0.0f, 1.0f))),
    FAST (116, "Fast",
        listOf(PointF(0.2f, 0.85f), PointF(0.85f, 0.2f))),
    SLOW_IN (104, "Slow In",
        listOf(PointF(0.8f, 0.0f), PointF(0.8f, 0.0f))),
    SLOW_OUT (105, "Slow Out",
        listOf(PointF(0.2f, 1.0f), PointF(0.2f, 1.0f))),
    CIRC_IN (106, "Circ In",
        listOf(PointF(0.5f, 0.0f), PointF(1.0f, 0.5f))),
    CIRC_OUT (107, "Circ Out",
        listOf(PointF(0.0f, 0.56f), PointF(0.46f, 1.0f))),
    CIRC (108, "Circ",
        listOf(PointF(0.88f, 0.14f), PointF(0.12f, 0.86f))),
    QUART (109, "Quart",
        listOf(PointF(0.76f, 0.0f), PointF(0.24f, 1.0f))),
    QUART_IN (110, "Quart In",
        listOf(PointF(0.52f, 0.0f), PointF(0.74f, 0.0f))),
    QUART_OUT (111, "Quart Out",
        listOf(PointF(0.26f, 1.0f), PointF(0.48f, 1.0f))),
    BACK_IN (112, "Back In",
        listOf(PointF(0.6f, -0.28f), PointF(0.73f, 0.04f))),
    BACK_OUT (113, "Back Out",
        listOf(PointF(0.17f, 0.89f), PointF(0.32f, 1.27f))),
    BACK (114, "Back",
        listOf(PointF(0.68f, -0.55f), PointF(0.27f, 1.55f))),

    // bounce curves
    BOUNCE_1 (201, "Bounce 1",
        listOf(PointF(3.0f, 1.0f)), false),
    BOUNCE_2 (202, "Bounce 2",
        listOf(PointF(3.0f, 0.2f)), false),
    BOUNCE_3 (203, "Bounce 3",
        listOf(PointF(3.0f, 0.0f)), false),
    ;

    companion object {

        /**
         * Declaration order from values(), which the repository's per-category lists and indexes
         * depend on.
         */
        internal val allCases: List<Curve> = Curve.values().asList()
    }

    val category: Category
        get() = this.type.getCategoryForType()

    enum class Category {
        BEZIER,
        BOUNCE
    }

    val toPair: Pair<PointF, PointF>
        get() {
            // Copies keep the enum's shared anchor points unchanged when clampAnchorPoint mutates
            // them. A one-point bounce list gives the same point copied twice.
            var pair = Pair(anchorPoints.first().copyPoint(), anchorPoints.last().copyPoint())
            if (this.category == Category.BOUNCE) {
                return pair
            }

            // Clamping works in place, keeping x strictly inside 0..1 and y within -0.25..1.25.
            // For example, BACK's first point (0.68, -0.55) becomes (0.68, -0.25).
            pair = pair.copy(first = pair.first.also { it.clampAnchorPoint() })
            pair = pair.copy(second = pair.second.also { it.clampAnchorPoint() })
            return pair
        }
}
