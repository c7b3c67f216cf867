/*
 * A type constructor for error types. It declares no type parameters and no supertypes, reports
 * the shared ErrorTypes.errorClass as its declaration and BuiltinsKinds.instance as its built-ins.
 * Its debug name is fixed at construction and returned by toString.
 */
package errortypes

import builtins.BuiltIns
import app.builtins.BuiltinsKinds
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class ErrorTypeConstructor(
    val kind: ErrorTypeKind,
    vararg val formatParams: String
) :
    TypeConstructor {
    /**
     * The kind's message is formatted with the parameters first and then wrapped in the error-type
     * template. Too few parameters for the message's placeholders make String.format throw at
     * construction, and extra ones are ignored.
     */
    val debugName = String.format(
        ErrorEntity.ERROR_TYPE.debugText,
        String.format(kind.debugMessage, *formatParams)
    )

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    override fun getSupertypes(): Collection<KotlinType> {
        return emptyList()
    }

    override fun e(): Boolean {
        return false
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor? {
        // Every instance returns the same shared error class, whatever its kind.
        return ErrorTypes.errorClass
    }

    override fun getBuiltIns(): BuiltIns {
       return BuiltinsKinds.instance
    }

    override fun toString(): String {
        return debugName
    }

}
