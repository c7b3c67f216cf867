/*
 * Pairs a factory lambda with a key. Two holders with the same key count as equal even if their
 * factories differ.
 */
package app.memo

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Equality and hashing depend on the key only
class KeyedLambdaHolder(val key: Any, factory: Function0<*>) {
    /**
     * The cast throws if the factory is not a Lambda instance.
     */
    val factory = factory as Lambda<*>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a holder.
        if (other?.javaClass != KeyedLambdaHolder::class.java) return false
        return key == (other as KeyedLambdaHolder).key
    }

    override fun hashCode(): Int = key.hashCode()
}
