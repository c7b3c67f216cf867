/*
 * Represents a class's property as a descriptor built from a getter function, an optional setter
 * function and the property descriptor itself.
 */
package app.reflect.descriptors

import app.reflect.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Passes empty annotations, the getter's modality, visibility and source, the property's name and
 * kind DECLARATION to the base, and passes true for the flag only when a setter exists.
 */
class PropertyOverrideDescriptor(
    ownerDescriptor: ClassDescriptor,
    val getterDescriptor: SimpleFunctionDescriptor,
    val setterDescriptor: SimpleFunctionDescriptor?,
    val propertyDescriptor: PropertyDescriptor
) : FakeOverrideBase(
    ownerDescriptor,
    Annotations.EMPTY, getterDescriptor.modality,
    getterDescriptor.visibility, setterDescriptor != null,
    propertyDescriptor.name, getterDescriptor.source, null, CallableMemberDescriptor.Kind.DECLARATION, false, null)
