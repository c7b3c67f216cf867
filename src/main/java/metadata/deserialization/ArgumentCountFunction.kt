/*
 * A one-argument function object that returns a proto type's argument count.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

object ArgumentCountFunction : kotlin.jvm.internal.Lambda<Int>(1), Function1<ProtoBuf.Type, Int> {
    override fun invoke(type: ProtoBuf.Type): Int = type.argumentCount
}
