/*
 * Pairs a resource id with a time value, and proceed hands one to each new chain step.
 */
package app.zalsazo

data class ZalsaZoInfo(
    val resourceId : String,
    val time : Float
)
