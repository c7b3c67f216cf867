/*
 * Predicate that is true only when H0() on its argument returns a CapturedTypeConstructor.
 */
package app.variance

import cloud.rendalia.c0_2
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor

internal val CapturedTypeFilter = { it: c0_2 -> it.H0() is CapturedTypeConstructor }
