/*
 * Substitution object that maps captured type constructors to projections and returns null for any
 * other constructor. When c().b() is true, it returns the captured projection's type wrapped with
 * OUT_VARIANCE; otherwise it returns c() unchanged.
 */
package app.variance

import cloud.rendalia.K_2
import cloud.rendalia.S_2
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

internal val CapturedTypeProjector: S_2 =
    object : S_2() {
      public override fun g(key: TypeConstructor): TypeProjection? {
        val constructor = key as? CapturedTypeConstructor ?: return null
        return if (constructor.c().b()) K_2(
            constructor.c().getType(), Variance.OUT_VARIANCE) else constructor.c()
      }
    }
