/*
 * Predicate returning true when a type's constructor is declared by a type alias or a type
 * parameter; classes and a null descriptor give false.
 */
package typefilters

import cloud.rendalia.UnwrappedKotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

object TypeAliasOrParamFilter {

    val instance = { it: UnwrappedKotlinType ->
        it.constructor.declarationDescriptor.let {
            it is TypeAliasDescriptor || it is TypeParameterDescriptor
        }
    }

}
