/*
 * Holds small stateless helpers used across the program: analytics reports sent through
 * EventReporter, string building, integer predicates, short arithmetic formulas, Moshi JsonWriter
 * steps and a corner-radius setter. The object has no fields, so the helpers can be called in any
 * order. Several names near the end only forward to functions defined above them.
 */
package app.util

import ai.cyvevia.video.collect.gen.baseaction.GenBaseAction.BaseActionData
import ai.cyvevia.video.collect.gen.customaction.GenCustomAction.CustomActionData
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.pagecost.GenPageCost.PageCostData
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import app.collect.EventReporter
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.tencent.mm.opensdk.utils.Log
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.ReflectionFactory

/** Helpers that the program's files call as CommonHelpers.x. */
object CommonHelpers {
/**
 * A second sendPageCost below takes a nullable d and carries the JVM name sendPageStart, because
 * both would otherwise share one JVM signature. A call with a non-null d picks this one as the
 * more specific.
 */
fun sendPageCost(a: String, b: String?, c: String, d: String, target: String) {
    EventReporter.report(PageCostData(a, b, c, d), target)
}

/**
 * Uses integer division and remainder. For pattern 5 with x 3 and y 4, 3/2 + 4/3 = 2, which is
 * even, so the result is true.
 */
fun isPatternMatch(pattern: Int, x: Int, y: Int): Boolean {
    return when (pattern) {
        1 -> (x + y) % 2 == 0
        2 -> x % 2 == 0
        3 -> y % 3 == 0
        4 -> (x + y) % 3 == 0
        5 -> (x / 2 + y / 3) % 2 == 0
        6 -> x * y % 6 == 0
        7 -> x * y % 6 < 3
        else -> (x + y + x * y % 3) % 2 == 0
    }
}

/**
 * Only options 1 to 4 return a value: 3 and 4 give true, 1 and 2 give false, and any other option
 * throws NullPointerException.
 */
fun isGreaterThanTwo(option: Int): Boolean = when (option) {
    1, 2 -> false
    3, 4 -> true
    else -> throw NullPointerException()
}

/**
 * Math.sin takes radians: value 0 with scale 2 and offset 1 gives 1.
 */
fun sinScaleOffset(value: Double, scale: Double, offset: Double): Double {
    return Math.sin(value) * scale + offset
}

/**
 * Example: (5 - 2) * 3 + 1 = 10.
 */
@JvmStatic
fun scaleAndOffset(valueToSubtract: Float, factor: Float, scale: Float, offset: Float): Float {
    return (valueToSubtract - factor) * scale + offset
}

/**
 * The same seed always gives the same String.hashCode, so equal inputs mix equally; the Int sum
 * and product wrap silently on overflow.
 */
fun hashMix(a: Int, b: Int, seed: String): Int {
    val seedHash = seed.hashCode()
    return (seedHash + a) * b
}

/**
 * The !! throws NullPointerException when map has no entry for typeId.
 */
fun getPropertyValueType(data: PropertyValueType.Companion, typeId: Int): PropertyValueType {
    return data.map[typeId]!!
}

/**
 * index counts from the end starting at 1, so index 1 gives the last element. An index of 0 or
 * greater than size throws IndexOutOfBoundsException.
 */
fun getFromEnd(index: Int, list: List<*>): Any? {
    return list[list.size - index]
}

/**
 * The number goes after the text: 7 and "id" give "id7".
 */
fun appendLong(number: Long, text: String): String {
    return text + number
}

@JvmStatic
fun concat3(a: String, b: String, c: String): String {
    return a + b + c
}

/**
 * Returns the builder's entire content, including anything it held before, and the builder keeps
 * the appended text.
 */
fun appendThree(builder: StringBuilder, a: String, b: String, c: String): String {
    builder.append(a)
    builder.append(b)
    builder.append(c)
    return builder.toString()
}

/**
 * The list is appended through its toString, for example "[1, 2]" followed by the suffix.
 */
fun appendListAndString(builder: StringBuilder, value: List<*>, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendBooleanAndString(builder: StringBuilder, value: Boolean, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendClassName(factory: ReflectionFactory, clazz: Class<*>, builder: StringBuilder): String {
    builder.append(factory.getOrCreateKotlinClass(clazz))
    return builder.toString()
}

fun builderWithLong(number: Long, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(number).append(suffix)
}

/**
 * Example: "(", 1.5f, ", ", 2f and ")" build "(1.5, 2.0)".
 */
fun builderWithFloats(prefix: String, first: Float, middle: String, second: Float, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

fun concatBuilder(a: String, b: String, c: String, d: String, e: String): StringBuilder {
    return StringBuilder(a).append(b).append(c).append(d).append(e)
}

/**
 * value is in dp and is converted to pixels before being set as the radius.
 */
fun setCornerRadius(value: Int, drawable: GradientDrawable) {
    drawable.setCornerRadius(ContextUtils.dpToPxFloat(value))
}

/**
 * A null exception message is appended as the text "null".
 */
fun logError(exception: Exception, builder: StringBuilder, tag: String) {
    builder.append(exception.message)
    Log.e(tag, builder.toString())
}

fun sendBaseAction(code: String, name: String?, source: String, target: String) {
    EventReporter.report(BaseActionData(code, name, source), target)
}

/**
 * Writes the value first and then opens the next property called name, so the caller writes that
 * property's value next.
 */
fun writeFloatField(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

fun writeIntField(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

/**
 * Writes the value and closes the current object, so it must be the object's last property.
 */
fun writeBoolean(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter) {
    adapter.toJson(writer, value)
    writer.endObject()
}

fun writeNamedBoolean(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

fun appendAll(builder: StringBuilder, a: String, b: String, c: String) {
    builder.append(a)
    builder.append(b)
    builder.append(c)
}

fun sendCustomAction(a: String, b: String?, c: String?, d: String, target: String) {
    EventReporter.report(CustomActionData(a, b, c, d), target)
}

/**
 * Reports a click on [page]: the super-resolution [action] for [superSubEid], and the page's tool
 * as used for rendering.
 */
fun sendClickEvent(action: EventAction, page: PageType, superSubEid: GenSuperAction.SubElementId) {
    // The super_action report leaves its third field null.
    sendCustomAction("super_action", superSubEid.value, null, action.superAction.value, "custom_action")
    // This second report always uses NO_USE and RENDERING, whatever action is passed.
    sendCustomAction(
        "tool_use_action", page.tool.value, GenToolUseAction.ContentId.NO_USE.value,
        GenToolUseAction.Action.RENDERING.value, "custom_action"
    )
}

@Suppress("UNUSED_PARAMETER")
fun getAnimatedValueChecked(animation: ValueAnimator, variableName: String, message: String): Any {
    // variableName is ignored. message becomes the exception message when animatedValue is null.
    return animation.animatedValue ?: throw NullPointerException(message)
}

/**
 * ArrayList<in Int> also accepts lists of Number or Any.
 */
fun addInt(list: ArrayList<in Int>, value: Int) {
    list.add(value)
}

@Suppress("UNUSED_PARAMETER")
fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
    return Ref.ObjectRef()
}

// The names below are the ones some callers use for the functions above.
fun setCornerRadiusDp(value: Int, drawable: GradientDrawable) = setCornerRadius(value, drawable)

/**
 * Forwards unchanged, so the value-then-name order of writeIntField applies here too.
 */
fun writeIntThenName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String) =
    writeIntField(value, adapter, writer, name)

fun writeFloatThenName(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, name: String) =
    writeFloatField(value, adapter, writer, name)

fun writeBooleanThenName(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, name: String) =
    writeNamedBoolean(value, adapter, writer, name)

// A page cost without a duration (the output page reports only its start).
@JvmName("sendPageStart")
fun sendPageCost(a: String, b: String?, c: String, d: String?, target: String) =
    EventReporter.report(PageCostData(a, b, c, d), target)
}
