/*
 * Wraps another TypeSubstitution and uses its key to choose between forwarding and changing a few
 * answers. With key 0, b() is always true, and each non-null projection from d() is rewritten by
 * CapturedTypeUtils.substituteProjection. With any other key, a() and b() use the base class and
 * d() forwards unchanged. c(), e() and f() forward to the delegate for every key.
 */
package types.captured

import cloud.rendalia.KotlinType
import cloud.rendalia.TypeSubstitution
import app.content.util.CapturedTypeUtils
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeSubstitutionDelegate(private val delegate: TypeSubstitution, private val key: Int) :
    TypeSubstitution() {
    /**
     * Key 0 answers true without asking the delegate. Other keys take the base class's answer, not
     * the delegate's.
     */
    override fun b(): Boolean {
        when (key) {
            0 -> return true
            else -> return super.b()
        }
    }

    /**
     * Unlike b(), key 0 defers to the delegate here.
     */
    override fun a(): Boolean {
        when (key) {
            0 -> return delegate.a()
            else -> return super.a()
        }
    }

    override fun c(annotations: Annotations): Annotations {
        when (key) {
            0 -> return delegate.c(annotations)
            else -> return delegate.c(annotations)
        }
    }

    /**
     * A null projection from the delegate is returned as is, whatever the key.
     */
    override fun d(kotlinType: KotlinType): TypeProjection? {
        when (key) {
            0 -> {
                var projection = delegate.d(kotlinType)
                return if (projection == null) projection else {
                    // For a CapturedTypeConstructorImpl, d() returns null, so substituteProjection
                    // receives null. The as? cast also yields null for any
                    // non-TypeParameterDescriptor classifier.
                    CapturedTypeUtils.substituteProjection(
                        projection,
                        kotlinType.constructor.d() as? TypeParameterDescriptor
                    )
                }
            }
            else -> return delegate.d(kotlinType)
        }
    }

    override fun e(): Boolean {
        when (key) {
            0 -> return delegate.e()
            else -> return delegate.e()
        }
    }

    override fun f(kotlinType: KotlinType, variance: Variance): KotlinType {
        when (key) {
            0 -> return delegate.f(kotlinType, variance)
            else -> return delegate.f(kotlinType, variance)
        }
    }
}
