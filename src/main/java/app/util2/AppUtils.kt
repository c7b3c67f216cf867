/*
 * Top-level helpers for an Android app: long arithmetic with overflow checks and rounding, JVM
 * signature strings built from Kotlin reflection descriptors, lazy and singleton creation,
 * main-thread and Instant App checks, a Huawei in-app purchase launch, and small view, binding and
 * event-reporting helpers. computeMethodSignature filters a descriptor and then calls
 * buildJvmSignature. hasParameterNullabilityMismatch compares parameters through
 * getEffectiveParameterType. isInstantApp keeps its cache in the top-level vars appContext and
 * instantAppCache, and ensureMainThread caches the main thread in mainThread. The checked
 * arithmetic functions pass their no-overflow conditions to EffectUtils.
 */
package app.util2

import app.flow.error.HuaweiPayClient
import app.flow.error.CallbackDispatcher
import app.flow.error.ActionRouter
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.home.HomeDispatchFunction
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.fragment.app.Fragment
import app.collect.EventReporter
import app.effect.util.EffectUtils
import app.payment.PayClientRegistry
import viewbinding.FragmentViewBindingDelegate
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hmf.tasks.OnSuccessListener
import app.camera.CameraHolder
import app.common.LazyValue
import app.common.SafeLazyImpl
import app.common.LazyStates
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

/**
 * Application context the cached Instant App answer belongs to; isInstantApp reads and writes it
 * together with instantAppCache.
 */
var appContext: Context? = null

var instantAppCache: Boolean? = null

var cachedFile: File? = null

/**
 * Calls the hidden static android.os.SystemProperties.get(key, default) by reflection; the clazz
 * receiver is ignored because the method is static. Any failure, such as a missing class or
 * method, returns the same value as an unset key, so callers cannot tell the two apart.
 */
fun getSystemProperty(key: String): String {
    return try {
        val clazz = Class.forName("android.os.SystemProperties")
        val method = clazz.getMethod("get", String::class.java, String::class.java)
        method.invoke(clazz, key, "") as String
    } catch (e: Exception) {
        ""
    }
}

/**
 * A null receiver does nothing, and only IOException is swallowed; any other exception thrown by
 * close still propagates.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (e: IOException) {
    }
}

fun LinearLayout.addSpacer(size: Size) {
    // The Space is added after the existing children, with the Size width and height as its layout
    // size in pixels.
    addView(Space(context), ViewGroup.LayoutParams(size.width, size.height))
}

fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when both operands have the same sign and the sum's sign differs
    // from it. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE: a xor b is non-negative
    // and a xor result is negative, so the condition is false.
    EffectUtils.checkNoOverflow(a xor b < 0 || a xor result >= 0, "checkedAdd", a, b)
    return result
}

fun checkedMultiplyBy64(a: Long): Long {
    // The two leading-zero counts add up to the number of redundant sign bits of a. For a = 1000,
    // nlz(1000) is 54 and nlz(inv) is 0.
    val leadingZeros = a.countLeadingZeroBits()
    val leadingInverseZeros = a.inv().countLeadingZeroBits()
    val totalLeading = leadingZeros + leadingInverseZeros
    // 64L contributes 57 leading zeros and -65L (the bitwise inverse of 64) contributes 0, so the
    // total is the redundant-bit count of a plus 57.
    val totalWithAbsB = totalLeading + 64L.countLeadingZeroBits()
    val totalWithInverseAbsB = totalWithAbsB + (-65L).countLeadingZeroBits()

    // A total above 65 means the product fits in a Long. For a = 1000 the total is 111, so 64000
    // is returned directly.
    if (totalWithInverseAbsB > 65) {
        return a * 64L
    }
    // A total below 64 means the product needs more than 64 bits. A total of 64 or 65 falls
    // through to the division check below.
    EffectUtils.checkNoOverflow(totalWithInverseAbsB >= 64, "checkedMultiply", a, 64L)
    val result = a * 64L
    EffectUtils.checkNoOverflow(a == 0L || result / a == 64L, "checkedMultiply", a, 64L)
    return result
}

fun buildJvmSignature(descriptor: FunctionDescriptor, flags: Int): String {
    // Bit 1 makes the return type descriptor get appended after ")". Bit 2 puts the method name,
    // or "<init>" for constructors, in front of "(". computeMethodSignature passes 3 to get both.
    val skipReturnType = flags and 1 != 0
    val includeName = flags and 2 != 0
    val sb = StringBuilder()
    if (includeName) {
        val name =
            if (descriptor is ConstructorDescriptor) "<init>"
            else descriptor.getName().asString()
        sb.append(name)
    }
    sb.append("(")
    // An extension receiver's type is mapped ahead of the value parameters.
    val receiver = descriptor.extensionReceiverParameter
    if (receiver != null) {
        val receiverType = receiver.type
        sb.append(MethodSignatureMappingKt.mapToJvmType(receiverType))
    }
    for (param in descriptor.getValueParameters()) {
        val paramType = param.getType()
        sb.append(
            MethodSignatureMappingKt.mapToJvmType(paramType)
        )
    }
    sb.append(")")
    if (skipReturnType) {
        if (descriptor is ConstructorDescriptor) {
            sb.append("V")
        } else {
            // A Unit return type is written as "V" unless it is nullable or the function is a
            // property getter. In those two cases the type is mapped like any other return type.
            val returnType = descriptor.getReturnType()!!
            if (KotlinBuiltIns.isUnit(returnType)) {
                val retType = descriptor.returnType!!
                if (TypeUtils.isNullableType(retType) || descriptor is PropertyGetterDescriptor) {
                    val t = descriptor.returnType!!
                    sb.append(
                        MethodSignatureMappingKt.mapToJvmType(t)
                    )
                } else {
                    sb.append("V")
                }
            } else {
                val t = descriptor.returnType!!
                sb.append(
                    MethodSignatureMappingKt.mapToJvmType(t)
                )
            }
        }
    }
    return sb.toString()
}

fun computeMethodSignature(descriptor: CallableDescriptor): String? {
    // Returns null for local declarations, for owners that aren't classes or have special names,
    // and for originals that aren't simple functions. Only named class members get a signature.
    if (DescriptorUtils.isLocal(descriptor)) return null
    val owner = descriptor.getContainingDeclaration() as? ClassDescriptor ?: return null
    if (owner.getName().isSpecial()) return null
    val impl = descriptor.getOriginal() as? SimpleFunctionDescriptor ?: return null
    val signature = buildJvmSignature(impl, 3)
    // The name-and-descriptor string from buildJvmSignature is joined with the owner's JVM
    // internal name.
    return SignatureBuildingComponents.INSTANCE.signature(MethodSignatureMappingKt.getInternalName(owner), signature)
}

fun divideRounded(a: Long, b: Long, mode: RoundingMode): Long {
    // Division truncates toward zero, and a zero divisor throws ArithmeticException here. The
    // remainder decides whether to move one step away from zero.
    var result = a / b
    val rem = a - result * b
    if (rem != 0L) {
        // direction is -1 when a and b have opposite signs and +1 otherwise, so adding it moves
        // the truncated quotient away from zero.
        val direction = (a xor b shr 63).toInt() or 1

        val overflow: Boolean =
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // Any non-zero remainder means rounding was needed, so this mode always
                    // throws.
                    if (rem != 0L) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    false
                }

                RoundingMode.DOWN -> false
                // For -7/2 the quotient is -3 and direction is -1, so FLOOR gives -4 and CEILING
                // keeps -3.
                RoundingMode.FLOOR -> direction < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> direction > 0
                RoundingMode.HALF_DOWN,
                RoundingMode.HALF_UP,
                RoundingMode.HALF_EVEN -> {
                    // aHalf compares the remainder with its distance to the divisor: zero is an
                    // exact half, positive is past half. For 7/2, result is 3 and rem is 1, so
                    // aHalf is 1 - (2 - 1) = 0. HALF_UP and HALF_EVEN (3 is odd) give 4, while
                    // HALF_DOWN keeps 3.
                    val remAbs = abs(rem)
                    val aHalf = remAbs - (abs(b) - remAbs)
                    if (aHalf == 0L) {
                        mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && 1L and result != 0L
                    } else aHalf > 0
                }

                else -> throw AssertionError()
            }

        if (overflow) {
            result += direction
        }
    }
    return result
}

// True when a parameter maps to a JVM primitive in one function but not in the other.
fun hasParameterNullabilityMismatch(
    superDescriptor: CallableDescriptor,
    subDescriptor: CallableDescriptor
): Boolean {
    // Only a Java method overriding a function is compared; any other pair counts as no mismatch.
    if (subDescriptor !is JavaMethodDescriptor || superDescriptor !is FunctionDescriptor) {
        return false
    }
    subDescriptor.getValueParameters().size
    superDescriptor.getValueParameters().size
    val subParams = subDescriptor.getOriginal().getValueParameters()
    val superParams = superDescriptor.getOriginal().getValueParameters()
    // zip stops at the shorter parameter list, so extra parameters on either side are not
    // compared.
    for ((subParam, superParam) in subParams.zip(superParams)) {
        val subType = getEffectiveParameterType(subDescriptor, subParam)
        val subPrimitive = subType is JvmType.Primitive
        val superType = getEffectiveParameterType(superDescriptor, superParam)
        val superPrimitive = superType is JvmType.Primitive
        if (subPrimitive != superPrimitive) {
            return true
        }
    }
    return false
}

/**
 * Cached on first use by ensureMainThread.
 */
var mainThread: Thread? = null

fun ensureMainThread() {
    if (mainThread == null) {
        mainThread = Looper.getMainLooper().thread
    }

    // Otherwise check throws IllegalStateException with this message.
    check(Thread.currentThread() === mainThread) { "Must be called on the Main thread." }
}

// Binary GCD of two non-negative values.
fun gcd(a: Long, b: Long): Long {
    EffectUtils.requireNonNegative(a, "a")
    EffectUtils.requireNonNegative(b, "b")

    // gcd(0, b) is b, so gcd(0, 0) is 0.
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }

    // The shared power of two is put back at the end as the smaller trailing-zero count. After the
    // shifts both values are odd.
    val aTwos = a.countTrailingZeroBits()
    var a = a shr aTwos
    val bTwos = b.countTrailingZeroBits()
    var b = b shr bTwos
    var aAbsTmp: Long
    var aAbs: Long
    while (a != b) {
        val delta = a - b

        // absDeltaMask is all ones when delta is negative and zero otherwise. This gives |delta|
        // and moves b down to min(a, b) without branching. Because both values are odd, the
        // difference is even and non-zero, and its trailing zeros are stripped. Example gcd(12,
        // 18): a = 3, b = 9; delta -6 makes b = 3 and a = 6 shr 1 = 3. The loop ends and 3 shl
        // min(2, 1) gives 6.
        val absDeltaMask = delta shr Long.SIZE_BITS - 1

        aAbsTmp = delta and absDeltaMask
        aAbs = (delta - aAbsTmp) - aAbsTmp
        b += aAbsTmp
        a = aAbs shr aAbs.countTrailingZeroBits()
    }

    return a shl aTwos.coerceAtMost(bTwos)
}

/**
 * Use this method to get singleton instance of the class.
 */
fun getInstance(): CameraHolder {
    // Double-checked creation under a lock on the CameraHolder class, so concurrent first callers
    // build only one instance.
    if (CameraHolder.instance == null) {
        synchronized(CameraHolder::class.java) {
            if (CameraHolder.instance == null) {
                CameraHolder.instance = CameraHolder(0, false)
            }
        }
    }
    return CameraHolder.instance!!
}

/**
 * The result is cached for the application context it was computed for.
 *
 * @param   context Context whose application is checked.
 * @return  `true` if the application is running as an Instant App, otherwise `false`.
 */
@Synchronized
fun isInstantApp(context: Context): Boolean {
    // The cache is keyed on the identity of the application context. Any other context's
    // application triggers a fresh query that replaces both cached values. @Synchronized on a
    // top-level function locks the file's class.
    val applicationContext = context.applicationContext
    val cachedContext = appContext
    if (cachedContext != null) {
        val cached = instantAppCache
        if (cached != null && cachedContext === applicationContext) {
            return cached
        }
    }
    instantAppCache = null
    val result = applicationContext.packageManager.isInstantApp()
    instantAppCache = result
    appContext = applicationContext
    return result
}

fun <T> createSynchronizedLazy(initializer: () -> T): LazyValue<T> {
    return LazyValue(initializer)
}

/**
 * SYNCHRONIZED builds the same LazyValue as createSynchronizedLazy. PUBLICATION builds a
 * SafeLazyImpl and sets its fields before handing it out as Lazy.
 */
fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> LazyValue(initializer)
        LazyThreadSafetyMode.PUBLICATION -> {
            val lazy = SafeLazyImpl()
            lazy.initializer = initializer
            lazy.b = LazyStates.UNINITIALIZED
            @Suppress("UNCHECKED_CAST")
            (lazy as Lazy<T>)
        }
        // kotlin.UnsafeLazyImpl is internal; the stdlib factory creates it for this mode.
        LazyThreadSafetyMode.NONE -> lazy(LazyThreadSafetyMode.NONE, initializer)
    }

fun getEffectiveParameterType(
    descriptor: FunctionDescriptor,
    valueParameterDescriptor: ValueParameterDescriptor
): JvmType {
    // This matches a single-parameter remove declared outside Java classes and builtins. If its
    // parameter maps to int and it overrides MutableCollection's Object-taking remove, the
    // parameter type is made nullable (boxed) before mapping.
    if (descriptor.getName().asString() == "remove"
        && descriptor.getValueParameters().size == 1 && DescriptorUtilsKt.getPropertyIfAccessor(descriptor)
            .getContainingDeclaration() !is JavaClassDescriptor && !KotlinBuiltIns.isBuiltIn(descriptor)
    ) {
        val singleParameterType =
            MethodSignatureMappingKt.mapToJvmType(descriptor.getOriginal().getValueParameters().single().getType())
        if ((singleParameterType as? JvmType.Primitive)?.jvmPrimitiveType == JvmPrimitiveType.INT) {
            BuiltinMethodsWithSpecialGenericSignature.getOverriddenBuiltinFunctionWithErasedValueParametersInJava(descriptor)?.let { overridden ->
                val overriddenSingleParameterType = MethodSignatureMappingKt.mapToJvmType(overridden.getOriginal().getValueParameters().single().getType())
                if (DescriptorUtilsKt.getFqNameUnsafe(overridden.getContainingDeclaration()) == StandardNames.FqNames.mutableCollection.toUnsafe() && overriddenSingleParameterType is JvmType.Object && overriddenSingleParameterType.internalName == "java/lang/Object") {
                    return MethodSignatureMappingKt.mapToJvmType(TypeUtils.makeNullable(valueParameterDescriptor.getType()))
                }
            }
        }
    }

    // A one-parameter function in a builtin primitive class whose parameter has that same class,
    // such as an Int method taking an Int, gets its parameter mapped as nullable, i.e. boxed.
    val descriptorClass = descriptor.getContainingDeclaration() as? ClassDescriptor
    if (descriptor.getValueParameters().size == 1 && descriptorClass != null) {
        val singleParameterType =
            (descriptor.getValueParameters().single().getType().getConstructor().getDeclarationDescriptor() as? ClassDescriptor)
        if (singleParameterType != null
            && KotlinBuiltIns.getPrimitiveType(descriptorClass) != null && DescriptorUtilsKt.getFqNameSafe(descriptorClass) == DescriptorUtilsKt.getFqNameSafe(
                singleParameterType
            )
        ) {
            return MethodSignatureMappingKt.mapToJvmType(TypeUtils.makeNullable(valueParameterDescriptor.getType()))
        }
    }

    // Every other parameter is mapped from its declared type unchanged.
    return MethodSignatureMappingKt.mapToJvmType(valueParameterDescriptor.getType())
}

fun Activity.startIapFlow() {
    // Nothing is started for a finishing or destroyed activity. The same check is repeated after
    // provider initialization and client creation, just before the request is sent.
    if (isFinishing || isDestroyed) return

    val onComplete = HomeDispatchFunction(this, 22)
    PayClientRegistry.provider.initialize()
    val payClient = HuaweiPayClient(this)

    if (isFinishing || isDestroyed) return

    val req = StartIapActivityReq().apply { type = 2 }
    // Success goes through CallbackDispatcher with onComplete and the pay client, and failure goes
    // through ActionRouter with onComplete. A synchronous exception while getting the client or
    // starting the activity calls onComplete directly.
    try {
        Iap.getIapClient(this).startIapActivity(req)
            .addOnSuccessListener(this, CallbackDispatcher(this, onComplete, payClient) as OnSuccessListener<StartIapActivityResult>)
            .addOnFailureListener(this, ActionRouter(onComplete, 0))
    } catch (e: Exception) {
        onComplete.invoke()
    }
}

fun logEditPanelAction(
    subElementId: GenEditPanel.SubElementId,
    action: GenEditPanel.Action
) {
    // The event is named "edit_panel_action" with element "edit_panel". Only the sub-element and
    // action values vary; source, category and content id are always null.
    EventReporter.report(
        GenEditPanelAction.EditPanelActionData(
            elementId = "edit_panel",
            subElementId = subElementId.value,
            source = null,
            category = null,
            contentId = null,
            action = action.value
        ),
        "edit_panel_action"
    )
}

// Multiplies, saturating at Long.MIN_VALUE or Long.MAX_VALUE on overflow.
fun checkedMultiply(a: Long, b: Long): Long {
    val leadingZeros = a.countLeadingZeroBits()
    val leadingInverseZeros = a.inv().countLeadingZeroBits()
    // extraSignBit is 1 when the operand signs differ. That turns Long.MAX_VALUE + 1 into
    // Long.MIN_VALUE as the saturated result.
    val extraSignBit = (a xor b).ushr(63)
    val totalLeading = leadingZeros + leadingInverseZeros
    val totalWithB = totalLeading + b.countLeadingZeroBits()
    val totalWithInverseB = totalWithB + b.inv().countLeadingZeroBits()

    // A total above 65 returns the plain product. For 3 * 5 the counts are 62 + 0 + 61 + 0 = 123.
    if (totalWithInverseB <= 65) {
        val saturatedValue = Long.MAX_VALUE + extraSignBit
        // A total below 64 always overflows. A negative a times Long.MIN_VALUE overflows too. For
        // 2^40 * 2^30 the total is 23 + 33 = 56, so Long.MAX_VALUE is returned. The remaining
        // cases are checked by division.
        val precisionLimit = (a < 0) and (b == Long.MIN_VALUE) or (totalWithInverseB < 64)

        if (!precisionLimit) {
            val result = a * b
            if (a == 0L || (result / a) == b) {
                return result
            }
        }
        return saturatedValue
    }
    return a * b
}

/**
 * Returns a FragmentViewBindingDelegate for this fragment and factory, meant to back a property
 * declared with "by".
 */
fun <T> Fragment.viewBindingOf(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
