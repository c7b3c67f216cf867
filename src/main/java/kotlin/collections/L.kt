/*
 * Groups unrelated top-level helpers: order-preserving set arithmetic that returns fresh
 * LinkedHashSet copies sized by mapCapacity, an HTTP/ICY status-line parser, readers and a builder
 * for Kotlin function types, thin wrappers over Play services Tasks, and a few Android and file
 * helpers. The function types use one argument layout: context receivers first, then an optional
 * extension receiver, then value parameters, then the return type. The readers u, w and x depend
 * on k, which reads the count annotation that m writes, and on z, which classifies the type
 * through v. The only mutable top-level state is the timestamp field a, which the synchronized
 * function a reads and updates.
 */
@file:JvmName("L")
@file:Suppress("UNCHECKED_CAST")

package kotlin.collections

import ai.cyvevia.video.collect.gen.customaction.GenRewardedvideoPopupAction
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.renbenix.cyvevia.model.domain.BlendType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.ProtocolException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.GZIPOutputStream
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKindExtractor
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import app.timeline2.CompositionLayer as Composition
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewProperty
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.dao.ProjectDao
import app.data.entity.CompositionEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.ProjectEntity
import app.data.entity.TrackEntity
import us.renbenix.cyvevia.database.model.TransformEntity

/** Time of the last call to [a] that was let through. */
@JvmField
var a: Long = -1L

/**
 * A null declaration descriptor yields null, which is not SuspendFunction, so the result is false.
 */
fun KotlinType.A(): Boolean =
    constructor.declarationDescriptor?.let { v(it) } == FunctionClassKind.SuspendFunction

/** Copy of the set without the first occurrence of [element]. */
fun <T> Set<T>.C(element: T): LinkedHashSet<T> {
    // Keeps the receiver's iteration order, e.g. {1, 2, 3}.C(2) gives {1, 3}; if the element is
    // absent the result is an equal copy.
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    for (item in this) {
        var keep = true
        // Once the match is found the flag skips further equality checks, so at most one item is
        // dropped.
        if (!removed && item == element) {
            removed = true
            keep = false
        }
        if (keep) {
            result.add(item)
        }
    }
    return result
}

/**
 * Returns the items of the receiver that are not in elements, in the receiver's order, e.g. {1, 2,
 * 3} minus {2, 4} gives {1, 3}.
 */
fun <T> Set<T>.D(elements: Set<T>): Set<T> {
    val other: Collection<T> = elements
    if (other.isEmpty()) {
        // Nothing to remove, so an order-keeping copy of the receiver is returned.
        return this.toSet()
    }
    if (other is Set) {
        val result = LinkedHashSet<T>()
        for (item in this) {
            // Membership uses the other set's own contains, so its equality rules decide what is
            // dropped.
            if (!other.contains(item)) {
                result.add(item)
            }
        }
        return result
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Duplicates collapse and the first occurrence keeps its position, e.g. E(1, 2, 1) gives {1, 2}.
 */
fun <T> E(vararg elements: T): Set<T> {
    val set = LinkedHashSet<T>(mapCapacity(elements.size))
    elements.toCollection(set)
    return set
}

/**
 * Parses a status line such as "HTTP/1.1 404 Not Found" into HTTP_1_1, code 404 and message "Not
 * Found"; any other shape throws ProtocolException.
 */
@Throws(ProtocolException::class)
fun F(statusLine: String): StatusLine {
    val codeStart: Int
    val protocol: Protocol
    if (statusLine.startsWith("HTTP/1.")) {
        // "HTTP/1.x" occupies indices 0 to 7, so a space is required at index 8 and the code
        // starts at 9.
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Subtracting '0' turns the digit at index 7 into its number; only 0 and 1 are accepted
        // below.
        val httpMinorVersion = statusLine[7] - '0'
        codeStart = 9
        protocol = when (httpMinorVersion) {
            0 -> Protocol.HTTP_1_0
            1 -> Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
    } else if (statusLine.startsWith("ICY ")) {
        // ICY responses are treated as HTTP/1.0, with the code starting right after "ICY ".
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // Three characters are needed for the numeric code.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    val code: Int
    try {
        code = statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    var message = ""
    if (statusLine.length > codeStart + 3) {
        // Anything after the code must begin with a space; a line that ends right after the code
        // gets an empty message.
        if (statusLine[codeStart + 3] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        message = statusLine.substring(codeStart + 4)
    }

    return StatusLine(protocol, code, message)
}

/**
 * Sizes the result for the sum of both sizes when elements is a Collection, otherwise guesses
 * twice the receiver's size; e.g. 3 items plus a 2-item list gives mapCapacity(5) = 7.
 */
fun <T> Set<T>.G(elements: Iterable<T>): LinkedHashSet<T> {
    val otherSize: Int? = if (elements is Collection<*>) elements.size else null
    val capacity = if (otherSize != null) size + otherSize else size * 2
    val result = LinkedHashSet<T>(mapCapacity(capacity))
    // The receiver's items are added first, so they keep their order and new items follow in their
    // own order.
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * If the element is already present, size and order stay as in the receiver.
 */
fun <T> Set<T>.H(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Wraps the name in backticks when it is a keyword or holds a character other than a letter, digit
 * or underscore, e.g. "fun" becomes "`fun`".
 */
fun Name.J(): String {
    val string = asString()
    if (!KeywordStringsGenerated.KEYWORDS.contains(string) &&
        string.all { Character.isLetterOrDigit(it) || it == '_' }
    ) {
        return asString()
    }
    return "`" + asString() + "`"
}

/**
 * Joins the escaped segments with dots, e.g. [com, fun] renders as "com.`fun`".
 */
fun K(pathSegments: List<Name>): String = buildString {
    for (segment in pathSegments) {
        if (length > 0) {
            append(".")
        }
        append(segment.J())
    }
}

/**
 * Folds the two rendered bounds of a type into one string when they match after their prefixes are
 * stripped, e.g. "kotlin.collections.MutableList<X>" with prefix "kotlin.collections.Mutable" and
 * "kotlin.collections.List<X>" with prefix "kotlin.collections." give
 * "kotlin.collections.(Mutable)List<X>".
 */
fun L(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String
): String? {
    if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
        val lowerWithoutPrefix = lowerRendered.substring(lowerPrefix.length)
        val upperWithoutPrefix = upperRendered.substring(upperPrefix.length)
        val folded = foldedPrefix + lowerWithoutPrefix
        if (lowerWithoutPrefix == upperWithoutPrefix) {
            return folded
        }
        // If the remainders differ only in nullability, as O decides, the folded form is marked
        // with "!".
        if (O(lowerWithoutPrefix, upperWithoutPrefix)) {
            return "$folded!"
        }
    }
    // Null tells the caller the bounds could not be folded.
    return null
}

/**
 * The returned set holds exactly one element and cannot be modified.
 */
fun <T> M(element: T): Set<T> = Collections.singleton(element)

/**
 * The class is loaded without running its static initialisers; only a missing class maps to null,
 * other loading errors propagate.
 */
fun N(loader: ClassLoader?, fqName: String): Class<*>? =
    try {
        Class.forName(fqName, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }

/** True if the two rendered types differ only in nullability. */
fun O(lower: String, upper: String): Boolean =
    lower == upper.replace("?", "") ||
        upper.endsWith("?") && "$lower?" == upper ||
        "($lower)?" == upper

/**
 * A null list is treated as empty; the combined task fails if any input task fails.
 */
fun W(tasks: List<Task<*>?>?): Task<Void> = Tasks.whenAll(tasks ?: emptyList())

/**
 * Completes once every task has finished, whether it succeeded, failed or was cancelled, and
 * yields the tasks themselves.
 */
fun X(vararg tasks: Task<*>): Task<List<Task<*>>> = Tasks.whenAllComplete(*tasks)

@Throws(ExecutionException::class)
fun Y(task: Task<*>): Any? {
    // Success is checked before cancellation, and a failure is rethrown wrapped in
    // ExecutionException.
    if (task.isSuccessful) {
        return task.result
    }
    if (task.isCanceled) {
        throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(task.exception)
}

/** True if called again within three seconds of the last call that was let through. */
@Synchronized
fun a(): Boolean {
    // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
    val elapsedRealtime = SystemClock.elapsedRealtime()
    // Blocked calls do not move the window: if the last pass was at 10000 ms, a call at 12500
    // returns true and one at 13000 returns false and records 13000.
    if (elapsedRealtime - a < 3000L) {
        return true
    }
    a = elapsedRealtime
    return false
}

fun b(): Boolean {
    // "mounted" and "mounted_ro" are the MEDIA_MOUNTED and MEDIA_MOUNTED_RO states, so read-only
    // storage also counts as available.
    val externalStorageState = Environment.getExternalStorageState()
    return externalStorageState != null && externalStorageState.length > 0 &&
        (externalStorageState == "mounted" || externalStorageState == "mounted_ro") &&
        Environment.getExternalStorageDirectory() != null
}

fun c(path: String): Bitmap? {
    // Decodes at full size with 32-bit ARGB pixels; decodeFile gives null when the file cannot be
    // decoded.
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    val bitmap: Bitmap? = BitmapFactory.decodeFile(path, options)
    return bitmap
}

/**
 * Maps each supported record type to its popup sub-element id, renaming MATTING to CUTOUT and
 * TIME_REMAP to TIMEREMAPPING; any other type throws IllegalArgumentException.
 */
fun d(type: VipRecordType): GenRewardedvideoPopupAction.SubElementId = when (type) {
    VipRecordType.CAMERA -> GenRewardedvideoPopupAction.SubElementId.CAMERA
    VipRecordType.EFFECT -> GenRewardedvideoPopupAction.SubElementId.EFFECT
    VipRecordType.FILTER -> GenRewardedvideoPopupAction.SubElementId.FILTER
    VipRecordType.MATTING -> GenRewardedvideoPopupAction.SubElementId.CUTOUT
    VipRecordType.CURVE -> GenRewardedvideoPopupAction.SubElementId.CURVE
    VipRecordType.FONT -> GenRewardedvideoPopupAction.SubElementId.FONT
    VipRecordType.TIME_REMAP -> GenRewardedvideoPopupAction.SubElementId.TIMEREMAPPING
    else -> throw IllegalArgumentException("unknown feature type: $type")
}

/**
 * Blocks until the task finishes; Tasks.await throws IllegalStateException when called on the main
 * thread.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun f(task: Task<*>): Any? = Tasks.await(task)

/**
 * Waits at most 30 seconds before throwing TimeoutException.
 */
@Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
fun g(task: Task<*>): Any? = Tasks.await(task, 30000L, TimeUnit.MILLISECONDS)

/**
 * The cast only widens the result type for Tasks.call and performs no check at runtime.
 */
fun h(executor: Executor, callable: Callable<*>): Task<Any?> = Tasks.call(executor, callable as Callable<Any?>)

/**
 * An empty side is dropped so no composite wrapper is built; when both are empty, second is
 * returned.
 */
fun i(first: Annotations, second: Annotations): Annotations = when {
    first.isEmpty() -> second
    second.isEmpty() -> first
    else -> CompositeAnnotations(first, second)
}

/** Last frame covered by the composition's layers, or three times [fallbackFrames] without layers. */
fun j(composition: Composition, fallbackFrames: Int): Int {
    // Collects the layers of every composition layer, treating a null layer list or map as empty.
    val layers = composition.layers?.flatMap { it.layers?.values.orEmpty() }
    if (layers != null && !layers.isEmpty()) {
        // A layer ends at startFrame + frameCount; with frameCount 100 and layers ending at 50 and
        // 120 the result is 120, and with no layers and fallbackFrames 40 it is 120.
        val maxEnd = layers.maxOf { it.startFrame + it.frameCount }
        return Integer.max(composition.frameCount, maxEnd)
    }
    return fallbackFrames * 3
}

fun KotlinType.k(): Int {
    // The number of context receivers is stored on the context-function annotation; without it the
    // count is 0.
    val annotation = annotations.findAnnotation(StandardNames.FqNames.contextFunctionTypeParams) ?: return 0
    // getValue throws if the annotation lacks the count argument, and the cast below fails if it
    // is not an IntValue.
    val constantValue = annotation.allValueArguments.getValue(StandardNames.CONTEXT_FUNCTION_TYPE_PARAMETER_COUNT_NAME)
    return (constantValue as IntValue).value
}

/**
 * Builds a FunctionN or SuspendFunctionN type whose arguments follow the layout described at the
 * top.
 */
fun m(
    builtIns: KotlinBuiltIns,
    annotations: Annotations,
    receiverType: KotlinType?,
    contextReceiverTypes: List<KotlinType>,
    parameterTypes: ArrayList<KotlinType>,
    returnType: KotlinType,
    suspendFunction: Boolean
): SimpleType {
    val arguments = ArrayList<TypeProjection>(
        parameterTypes.size + contextReceiverTypes.size + (if (receiverType != null) 1 else 0) + 1
    )
    arguments.addAll(contextReceiverTypes.map { TypeUtilsKt.asTypeProjection(it) })
    receiverType?.let { arguments.add(TypeUtilsKt.asTypeProjection(it)) }
    parameterTypes.forEachIndexed { _, type ->
        arguments.add(TypeUtilsKt.asTypeProjection(type))
    }
    arguments.add(TypeUtilsKt.asTypeProjection(returnType))

    // The arity excludes the return type: one context receiver, an extension receiver and two
    // parameters select Function4 with five type arguments.
    val parameterCount = parameterTypes.size + contextReceiverTypes.size + (if (receiverType == null) 0 else 1)
    val classDescriptor: ClassDescriptor =
        if (suspendFunction) builtIns.getSuspendFunction(parameterCount) else builtIns.getFunction(parameterCount)

    var typeAnnotations = annotations
    // The extension-function annotation is what lets w and x recognise the receiver slot.
    if (receiverType != null) {
        val fqName = StandardNames.FqNames.extensionFunctionType
        if (!typeAnnotations.hasAnnotation(fqName)) {
            typeAnnotations = AnnotationsImpl(
                typeAnnotations + BuiltInAnnotationDescriptor(builtIns, fqName, emptyMap(), false)
            )
        }
    }
    // Recording the context-receiver count lets k recover how many leading arguments are context
    // receivers.
    if (!contextReceiverTypes.isEmpty()) {
        val count = contextReceiverTypes.size
        val fqName = StandardNames.FqNames.contextFunctionTypeParams
        if (!typeAnnotations.hasAnnotation(fqName)) {
            val valueArguments = mapOf(Pair(StandardNames.CONTEXT_FUNCTION_TYPE_PARAMETER_COUNT_NAME, IntValue(count)))
            typeAnnotations = AnnotationsImpl(
                typeAnnotations + BuiltInAnnotationDescriptor(builtIns, fqName, valueArguments, false)
            )
        }
    }
    return KotlinTypeFactory.simpleNotNullType(TypeAttributesKt.toDefaultAttributes(typeAnnotations), classDescriptor, arguments)
}

fun KotlinType.r(): Name? {
    // Only a single string argument that is a valid identifier yields a name; anything else gives
    // null.
    val annotation = annotations.findAnnotation(StandardNames.FqNames.parameterName) ?: return null
    val name = (annotation.allValueArguments.values.singleOrNull() as? StringValue)?.value
        ?.takeIf { Name.isValidIdentifier(it) }
        ?: return null
    return Name.identifier(name)
}

/**
 * Returns an already failed task.
 */
fun s(exception: Exception): Task<Any?> = Tasks.forException(exception)

/**
 * Returns an already successful task.
 */
fun t(result: Any?): Task<Any?> = Tasks.forResult(result)

fun KotlinType.u(): List<KotlinType> {
    z()
    val count = k()
    if (count == 0) {
        return emptyList()
    }
    // The first k arguments are the context receivers, so a count of 2 returns the types of
    // arguments 0 and 1.
    return arguments.subList(0, count).map { it.type }
}

/**
 * Only classes under the kotlin package are classified; for example kotlin.Function2 yields
 * Function and unrelated classes yield null.
 */
fun v(descriptor: ClassifierDescriptor): FunctionClassKind? {
    if (descriptor is ClassDescriptor && KotlinBuiltIns.isUnderKotlinPackage(descriptor)) {
        val fqName = DescriptorUtils.getFqName(descriptor)
        // toSafe and parent need a safe, non-root name, so other names fall through to null.
        if (fqName.isSafe && !fqName.isRoot) {
            val kind = FunctionTypeKindExtractor(
                listOf(FunctionTypeKind.Function.INSTANCE, FunctionTypeKind.SuspendFunction.INSTANCE,
                    FunctionTypeKind.KFunction.INSTANCE, FunctionTypeKind.KSuspendFunction.INSTANCE)
            ).getFunctionalClassKind(fqName.toSafe().parent(), fqName.shortName().asString())
            return when (kind) {
                FunctionTypeKind.Function.INSTANCE -> FunctionClassKind.Function
                FunctionTypeKind.SuspendFunction.INSTANCE -> FunctionClassKind.SuspendFunction
                FunctionTypeKind.KFunction.INSTANCE -> FunctionClassKind.KFunction
                FunctionTypeKind.KSuspendFunction.INSTANCE -> FunctionClassKind.KSuspendFunction
                else -> null
            }
        }
    }
    return null
}

fun KotlinType.w(): KotlinType? {
    z()
    if (annotations.findAnnotation(StandardNames.FqNames.extensionFunctionType) != null) {
        // The extension receiver sits right after the context receivers, at index k().
        return arguments[k()].type
    }
    return null
}

fun KotlinType.x(): List<TypeProjection> {
    z()
    val arguments = this.arguments
    // Skips the context receivers and, for an extension type, the receiver; with [C, R, P1, P2,
    // Ret] and one context receiver, first is 2 and the result is [P1, P2].
    val first = k() +
        (if (z() && annotations.findAnnotation(StandardNames.FqNames.extensionFunctionType) != null) 1 else 0)
    // The last argument is the return type, so it is excluded.
    return arguments.subList(first, arguments.size - 1)
}

@Throws(IOException::class)
fun y(file: File, stream: InputStream) {
    val buffer = ByteArray(8192)
    var gzip: GZIPOutputStream? = null
    try {
        gzip = GZIPOutputStream(FileOutputStream(file))
        while (true) {
            val read = stream.read(buffer)
            // read returns -1 at end of stream; a zero-byte read also ends the copy.
            if (read <= 0) {
                break
            }
            gzip.write(buffer, 0, read)
        }
        // finish writes the gzip trailer so the file is complete before closing.
        gzip.finish()
    } finally {
        // Closes the gzip stream and the file stream under it, swallowing close errors; gzip is
        // null if opening failed.
        CommonUtils.closeQuietly(gzip)
    }
}

fun KotlinType.z(): Boolean {
    val descriptor = constructor.declarationDescriptor
    if (descriptor != null) {
        val kind = v(descriptor)
        // Only the plain and suspend kinds count; KFunction and KSuspendFunction return false.
        if (kind == FunctionClassKind.Function || kind == FunctionClassKind.SuspendFunction) {
            return true
        }
    }
    return false
}

/** Initial capacity for a hash set or map that is to hold [expectedSize] items (the stdlib's rule). */
private fun mapCapacity(expectedSize: Int): Int = when {
    // Small sizes get one extra slot; larger sizes are divided by the 0.75 load factor plus one,
    // e.g. 10 gives 14; a negative size passes through and makes the set constructor throw.
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
