/*
 * Wraps a class descriptor from Kotlin's internal reflection resolve API as an implicit this-class
 * receiver. The type comes from the descriptor's default type, and identity rests on the
 * descriptor alone.
 */
package app.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitReceiver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ThisClassReceiver
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassReceiver(
    private val classDescriptor: ClassDescriptor
) : ImplicitReceiver, ThisClassReceiver {


    override fun getClassDescriptor() = classDescriptor

    override fun getType(): KotlinType = classDescriptor.defaultType

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }

    override fun hashCode(): Int = classDescriptor.hashCode()

    /**
     * A non-ClassReceiver argument makes the right side null, so it compares unequal. Two
     * receivers over an equal descriptor are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassReceiver)?.classDescriptor
    }
}
