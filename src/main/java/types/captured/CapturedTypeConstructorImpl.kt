/*
 * Implements CapturedTypeConstructor around a single TypeProjection and derives every answer from
 * it. b() returns one type chosen by the projection's variance. The builtins come from the
 * projected type's constructor. The constructor reports no parameters, a null from d() and false
 * from e().
 */
package types.captured

import cloud.rendalia.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import app.builtins.BuiltInsBase
import types.cache.TypeCacheHolder

class CapturedTypeConstructorImpl(val typeProjection: TypeProjection) :
    CapturedTypeConstructor {
    var typeCache: TypeCacheHolder? = null

    init {
        // The projection kind is read here but not enforced.
        typeProjection.c() === Variance.INVARIANT
    }

    /**
     * OUT_VARIANCE over String gives [String]. INVARIANT, IN_VARIANCE or a null variance all give
     * [nullable Any].
     */
    override fun b(): Collection<KotlinType> {
        var containing2: KotlinType
        val containing: Variance? = typeProjection.c()
        containing2 = if (containing == Variance.OUT_VARIANCE) {
            typeProjection.getType()
        } else {
            getBuiltIns().nullableAnyType
        }
        return listOf(containing2)
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    override fun d(): ClassifierDescriptor? {
        return null
    }

    override fun e(): Boolean {
        return false
    }

    override fun getProjection() = typeProjection

    /**
     * The builtins are whatever the projected type's constructor carries, so no outside context is
     * needed.
     */
    override fun getBuiltIns(): BuiltInsBase {
        return typeProjection.getType().constructor.builtIns
    }

    /**
     * The text embeds the projection's own toString.
     */
    override fun toString(): String {
        return "CapturedTypeConstructor(${typeProjection})"
    }
}
