/*
 * Pairs a fully qualified name with the name resolver, type table and source element passed to
 * DeserializedContainer. getFqName returns the stored field.
 */
package metadata.deserialization

import classid.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import typetable.TypeTable

class NamedClassData(
    @JvmField val fqName: FqName,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    element: SourceElement,
) : DeserializedContainer(nameResolver, typeTable, element) {
    override fun getFqName(): FqName = fqName
}
