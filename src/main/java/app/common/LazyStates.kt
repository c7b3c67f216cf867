package app.common

/** Marks a lazy value that has not been computed yet; no computed value is ever this object. */
object LazyStates {
    @JvmField
    val UNINITIALIZED: Any = Any()
}
