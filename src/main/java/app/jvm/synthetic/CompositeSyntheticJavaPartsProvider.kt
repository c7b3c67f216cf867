/*
 * Combines a list of SyntheticJavaPartsProvider instances into one. Calls that receive a list or
 * builder hand that same collection to each provider in list order, so the providers' additions
 * accumulate in it. Calls that return names concatenate each provider's result into a fresh
 * ArrayList. Nothing is cached, so each call queries all providers again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.jvm.synthetic

import app.classid.Name
import app.curve.transform.DetainmentRepositoryImpl
import kotlin.collections.EmptyList
import kotlin.collections.builders.ListBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider

// Forwards every call to each wrapped provider and merges the returned lists.
class CompositeSyntheticJavaPartsProvider(
    inner: EmptyList
) : SyntheticJavaPartsProvider {

    /**
     * Holds the constructor argument unchanged. Its order sets both the order in which providers
     * are consulted and the order of merged results. With no providers, the forwarding calls do
     * nothing and the name calls return an empty list.
     */
    val providers: List<SyntheticJavaPartsProvider> = inner

    /**
     * Returns nothing of its own. The only output is what the providers append to builder, in
     * provider order.
     */
    override fun a(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor, name: Name, builder: ListBuilder<Any>) =
        providers.forEach { it.a(repository, thisDescriptor, name, builder) }

    override fun b(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor, name: Name, list: ArrayList<Any>) =
        providers.forEach { it.b(repository, thisDescriptor, name, list) }

    /**
     * Duplicates across providers are kept, not merged. For example, providers returning [x] and
     * [x, y] give [x, x, y].
     */
    override fun c(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor): ArrayList<Name> =
        providers.flatMapTo(ArrayList()) { it.c(repository, thisDescriptor) }

    override fun d(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor, list: ArrayList<Any>) =
        providers.forEach { it.d(repository, thisDescriptor, list) }

    override fun e(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor): ArrayList<Name> =
        providers.flatMapTo(ArrayList()) { it.e(repository, thisDescriptor) }

    override fun f(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor, name: Name, list: ArrayList<Any>) =
        providers.forEach { it.f(repository, thisDescriptor, name, list) }

    override fun g(repository: DetainmentRepositoryImpl, thisDescriptor: ClassDescriptor): ArrayList<Name> =
        providers.flatMapTo(ArrayList()) { it.g(repository, thisDescriptor) }
}
