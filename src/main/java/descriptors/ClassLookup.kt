package descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId

/** The key of a class that could not be found: its id and the type-parameter count of each level. */
data class ClassLookup(val classId: ClassId, val typeParametersCount: List<*>)
