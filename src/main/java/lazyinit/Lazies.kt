package lazyinit

/** Kotlin's lazy for the Java screens that hold their view binding lazily (NewUserLoginWelfareDialog). */
object Lazies {
    @JvmStatic
    fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)
}
