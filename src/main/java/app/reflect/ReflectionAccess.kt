/*
 * Extension helpers that open up JVM access for Kotlin callables and check it afterwards.
 * makeAccessible sets the flags and isAccessible reads them back, both reaching the underlying
 * Field and Method objects through backingField and javaMethod.
 */
package app.reflect

import app.runtime.module.KCallableInternals
import app.runtime.module.KPropertyImpl
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

/**
 * Marks the backing field and accessor methods of a property, or the method and constructor
 * of a function, as accessible.
 */
fun KCallable<*>.makeAccessible() {
    // Branch order matters: a mutable property is also a KProperty, and getters and setters are
    // also KFunctions, so the more specific checks must come first or the setter and backing
    // fields would be skipped.
    when (this) {
        is KMutableProperty<*> -> {
            backingField?.isAccessible = true
            getter.javaMethod?.isAccessible = true
            setter.javaMethod?.isAccessible = true
        }
        is KProperty<*> -> {
            backingField?.isAccessible = true
            getter.javaMethod?.isAccessible = true
        }
        is KProperty.Getter<*> -> {
            // For an accessor, the owning property's backing field is opened first, then the
            // accessor's own method through the KFunction cast.
            property.backingField?.isAccessible = true
            (this as KFunction<*>).javaMethod?.isAccessible = true
        }
        is KMutableProperty.Setter<*> -> {
            property.backingField?.isAccessible = true
            (this as KFunction<*>).javaMethod?.isAccessible = true
        }
        is KFunction<*> -> {
            // Besides the plain method, the member of the default-argument caller and any
            // Constructor behind the caller are opened; each step does nothing when its lookup or
            // cast yields null.
            javaMethod?.isAccessible = true
            (KCallableInternals.asFunctionImpl(this)?.defaultCaller?.member as? AccessibleObject)?.isAccessible = true
            (KCallableInternals.asFunctionImpl(this)?.caller?.member as? Constructor<*>)?.isAccessible = true
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }
}

/**
 * True unless the backing field or one of the accessor methods exists and is not accessible.
 */
val KPropertyImpl<*>.isAccessible: Boolean
    get() = when (this) {
        is KMutableProperty<*> -> {
            (backingField?.isAccessible ?: true) &&
                    (getter.javaMethod?.isAccessible ?: true) &&
                    (setter.javaMethod?.isAccessible ?: true)
        }
        else -> {
            (backingField?.isAccessible ?: true) &&
                    (getter.javaMethod?.isAccessible ?: true)
        }
    }
