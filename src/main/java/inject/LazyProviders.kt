package inject

import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Hands a binding over as a [Lazy]: the provider runs on the first get() only. */
object LazyProviders {
    @JvmStatic
    fun <T : Any> lazyOf(provider: Provider<*>): Lazy<T> {
        @Suppress("UNCHECKED_CAST")
        return DoubleCheck.lazy(provider as Provider<T>)
    }
}
