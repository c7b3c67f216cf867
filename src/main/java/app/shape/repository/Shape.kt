/*
 * Holds one shape's key and its resources string.
 */
package app.shape.repository

data class Shape(
    val key: String,
    val resources: String
)
