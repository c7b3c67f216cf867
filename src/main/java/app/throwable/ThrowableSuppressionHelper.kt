/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, when the companion is first
 * initialized. The method is exposed as a static field that is null if no such method is found.
 */
package app.throwable

import java.lang.reflect.Method

abstract class ThrowableSuppressionHelper {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod =
                methods.firstOrNull { m ->
                    m.name == "addSuppressed" && m.parameterTypes.let { types ->
                        types.size == 1 && types[0] == Throwable::class.java
                    }
                }
            // The lookup result is not kept
            methods.firstOrNull { m -> m.name == "getSuppressed" }
        }
    }
}
