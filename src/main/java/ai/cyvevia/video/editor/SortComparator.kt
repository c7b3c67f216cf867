/*
 * Compares two items in one of four ways chosen by type; value is read as a different kind in each
 * way.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import timeline.ExportSource

class SortComparator(val value: Any?, val type: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any?, o2: Any?): Int {
        // Any type other than 0 to 2 calls value as a two-argument function and returns its
        // numeric result as the order.
        return when (type) {
            0 -> {
                // Type 0 orders string keys by their Int in the map. compareValues puts null,
                // including missing keys, before any number.
                compareValues((value as Map<String, Int?>)[o1 as String], value[o2 as String])
            }

            // Type 1 compares what ColorResolver returns for the first element of each pair, with
            // value as the ExportSource.
            1 -> {
                compareValues(
                    ColorResolver.resolve(value as ExportSource, (o1 as Pair<*, *>).first as String),
                    ColorResolver.resolve(
                        value,
                        (o2 as Pair<*, *>).first as String
                    )
                )
            }

            // Type 2 orders by the string form of a selector's result, so "10" sorts before "9".
            2 -> {
                compareValues(
                    (value as (Any?) -> Any?)(o1).toString(),
                    value(o2).toString()
                )
            }

            else -> {
                ((value as (Any?, Any?) -> Any?)(
                    o1,
                    o2
                ) as Number).toInt()
            }
        }
    }
}
