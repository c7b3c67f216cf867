package app.cyvevia.action

/** A finished load that holds its result; two are equal when their values are. */
class Success<out T>(value: T) : ValueHolder(value) {
    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = value as T

    override fun equals(other: Any?): Boolean = other is Success<*> && other.value == value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Success(value=$value)"
}
