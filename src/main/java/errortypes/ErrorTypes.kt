/*
 * A singleton factory for error types, error scopes and the error class descriptor.
 * createErrorType builds an ErrorTypeConstructor from the kind and parameters, then
 * createErrorTypeWithCustomConstructor wraps it in an ErrorType with no arguments and a default
 * error scope named after the constructor's text. Fields are initialized in declaration order on
 * first access, so errorClass exists before the two prebuilt error types are created. isError
 * recognises error descriptors by class or by identity with unknownClassDescriptor.
 */
package errortypes

import names.NameFactory
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object ErrorTypes {
    /**
     * isError compares against this instance by reference, not by equality.
     */
    val unknownClassDescriptor = ErrorDescriptors.unknownClass

    val errorClass = ErrorClassDescriptor(
        NameFactory.special(String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class"))
    )

    val cyclicSupertypesError =  createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES)

    val errorPropertyTypeError =  createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE)

    /**
     * The set holds a single ErrorState.
     */
    val errorDescriptors: Set<ErrorState>  = setOf(ErrorState())


    /**
     * 创建错误作用范围
     */
    fun createErrorScope(kind: ErrorScopeKind, forError: Boolean, vararg formatParams: String): ErrorScope {
        // forError picks a ClonedErrorScope, otherwise a plain ErrorScope; the kind and parameters
        // are passed on in both cases.
        return if (forError) {
            ClonedErrorScope(
                kind,
                *formatParams
            )
        } else ErrorScope(kind, *formatParams)
    }

    fun createDefaultErrorScope(kind: ErrorScopeKind, vararg formatParams: String): ErrorScope {
        // Passing false means the default scope is always a plain ErrorScope.
        return createErrorScope(kind, false,  *formatParams);
    }

    fun isError(descriptor: DeclarationDescriptor?): Boolean {
        // A null descriptor yields false. Otherwise any one of three checks is enough: the
        // descriptor is an ErrorClassDescriptor, d_3() returns one, or it is the very
        // unknownClassDescriptor instance.
        return descriptor != null && (descriptor is ErrorClassDescriptor
                ||  descriptor.d_3() is ErrorClassDescriptor
                || descriptor === unknownClassDescriptor)

    }


    fun createErrorType(kind: ErrorTypeKind, vararg formatParams: String): ErrorType {
        // The same format parameters go both to the constructor, where they shape its debug name,
        // and to the resulting type.
        return createErrorTypeWithCustomConstructor(
            kind,
            emptyList(),
            createErrorConstructor(kind, *formatParams),
            *formatParams
        )
    }

    fun createErrorConstructor(kind: ErrorTypeKind, vararg formatParams: String): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, *formatParams)
    }

    fun createErrorTypeWithCustomConstructor(
        kind: ErrorTypeKind,
        arguments: List<TypeProjection>,
        constructor: TypeConstructor,
        vararg formatParams: String
    ): ErrorType {
        // The scope takes constructor.toString() as its only format parameter. For an
        // ErrorTypeConstructor that is its debug name, so the scope's text repeats the type's.
        return ErrorType(
            constructor,
            createDefaultErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, constructor.toString()),
            kind,
            arguments,
            false,
            *formatParams
        )
    }


}
