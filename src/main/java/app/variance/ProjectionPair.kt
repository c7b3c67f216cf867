/*
 * Groups an optional type parameter with its in and out projections.
 */
package app.variance

import cloud.rendalia.z
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

internal class ProjectionPair(
    val typeParameter: TypeParameterDescriptor?,
    val inProjection: z,
    val outProjection: z
)
