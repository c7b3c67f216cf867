package app.builtins

import app.classid.Name
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

/** Yields the array type name when [kind] is 0, otherwise the plain type name. */
class PrimitiveTypeNameProvider(val primitiveType: PrimitiveType, val kind: Int) : () -> Name {
    override fun invoke(): Name {
        return when (kind) {
            // Any kind other than 0, negatives included, yields the plain type name.
            0 -> BuiltInNames.root.create(primitiveType.arrayTypeName)
            else -> BuiltInNames.root.create(primitiveType.typeName)
        }
    }
}
