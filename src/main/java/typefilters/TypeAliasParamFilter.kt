/*
 * Predicate returning true only for type parameters declared by a type alias, such as T in an
 * aliased generic; class type parameters and aliases themselves give false.
 */
package typefilters

import cloud.rendalia.UnwrappedKotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

object TypeAliasParamFilter {

    val instance = { it: UnwrappedKotlinType ->
        it.constructor.declarationDescriptor.let {
            it is TypeParameterDescriptor && it.containingDeclaration is TypeAliasDescriptor
        }
    }

}
