/*
 * Builds an ordered set of class ids for built-in type names, with no duplicates.
 */
package app.builtins

import app.classid.ClassIdUtil
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

/**
 * Number type names come first, then the three extra names, and ClassIdUtil converts each one.
 */
val builtinTypeNames =
    (PrimitiveType.NUMBER_TYPES.map { primitiveType -> BuiltInNames.root.create(primitiveType.typeName) } +
            BuiltInFqNames.firstExtraName.toName() +
            BuiltInFqNames.secondExtraName.toName() +
            BuiltInFqNames.thirdExtraName.toName())
        .mapTo(LinkedHashSet()) { ClassIdUtil.toClassId(it) }
