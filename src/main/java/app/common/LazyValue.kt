package app.common

/** A value computed once by [initializer] on first read, under a lock (the stdlib's synchronized lazy). */
class LazyValue<T>(initializer: () -> T) : Lazy<T> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
