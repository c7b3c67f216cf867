/*
 * Supplies a BuiltInsLoader that Java's ServiceLoader finds, and fails with a clear message when
 * none is registered.
 */
package app.builtins

import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader

val PROVIDER_FUNCTION = object : Function0<BuiltInsLoader> {
    override fun invoke(): BuiltInsLoader {
        // Passes BuiltInsLoader's own class loader, so the lookup does not depend on the thread's
        // context class loader.
        val implementations = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
        // Takes the first provider found and throws IllegalStateException when there is none.
        return implementations.firstOrNull()
            ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. " +
                        "Please ensure that the META-INF/services/ is not stripped from your application and " +
                        "that the Java virtual machine is not running under a security manager")
    }
}
