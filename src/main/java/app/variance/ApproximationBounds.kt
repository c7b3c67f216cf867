/*
 * Immutable pair of lower and upper bounds of any type, equal when both bounds are equal. A null
 * bound hashes as 0 because T may be nullable.
 */
package app.variance

class ApproximationBounds<T>(
    val lower: T,
    val upper: T
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApproximationBounds<*>) return false

    if (lower != other.lower) return false
    if (upper != other.upper) return false

    return true
  }

  override fun hashCode(): Int {
    var result = lower?.hashCode() ?: 0
    result = 31 * result + (upper?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "ApproximationBounds(lower=$lower, upper=$upper)"
}
