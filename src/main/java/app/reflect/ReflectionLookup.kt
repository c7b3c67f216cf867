/*
 * Maps Kotlin reflection objects to their Java counterparts through KCallableInternals: property
 * backing fields, function Methods and Java Types for KTypes.
 */
package app.reflect

import app.runtime.module.KCallableInternals
import app.runtime.module.KTypeImpl
import kotlin.jvm.internal.KTypeBase
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.i_2
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Returns the [Field] backing this property, or `null` if there is none.
 */
val KProperty<*>.backingField: Field?
    get() = KCallableInternals.asPropertyImpl(this)?.javaField?.value

/**
 * Null when no function implementation is found or the caller's member is not a Method, for
 * example a constructor.
 */
val KFunction<*>.javaMethod: Method?
    get() = KCallableInternals.asFunctionImpl(this)?.caller?.member as? Method

val KType.javaType: Type get() = (this as? KTypeImpl)?.javaType ?: (this as? KTypeBase)?.javaType ?: i_2.i(this, false)
