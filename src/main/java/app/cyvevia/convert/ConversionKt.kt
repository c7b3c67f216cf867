/*
 * Top-level helpers that turn timeline models (effects, blend settings, transforms, compositions,
 * key frames) into cloud and preset beans, compute thumbnail frame timestamps under linear or
 * curve speed, and wrap Glide image loading, window flags, AES hex encryption, reflection erasure
 * and Guava-style precondition checks. The converters share conventions: a key frame's frame index
 * is divided by a frame rate to give seconds, and effect property names join key and package guid
 * with a colon. toCloudEffect, toBlendBean and toCloudTransform send key frames through
 * toCloudKeyFrames, which calls toCloudKeyFrame once per frame. encryptAesHex and decryptAesHex
 * share loadAesKey and the same IV derivation, so each reverses the other only while both stay in
 * step.
 */
@file:JvmName("ConversionKt")

package app.cyvevia.convert

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.ViewTarget

import com.dormelia.cyvevia.datasource.local.project.imported.model.BlendBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudRemapValueBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTransformBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ModeBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.OpacityBean

import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType

import app.util.CommonHelpers
import com.google.common.base.Strings
import app.editor.dispatch.TrackDimens
import app.support.AppUtil
import app.support.AppUtil.mapFieldIndex
import app.support.AppUtil.decodeBase64
import app.helper.AppHelper
import app.cyvevia.util.ClampUtils
import app.effect.EffectTypes
import app.util.PixelScaleUtil
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.CompositionContent
import app.timeline2.Effect
import app.timeline2.Transform
import app.timeline2.VideoContent

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import us.renbenix.cyvevia.repository.preset.model.PresetEffect

import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

var cachedInstance: Any? = null

/**
 * Throws IllegalStateException when condition is false, with value put into the first %s of
 * message by Guava's lenientFormat. The message is built only on failure.
 */
fun checkStateWithObject(
  condition: Boolean,
  message: String,
  value: Any?,
) {
  if (!condition) {
    throw IllegalStateException(Strings.lenientFormat(message, value))
  }
}

/**
 * A NaN input fails both comparisons and is returned unchanged. All other values are clamped into
 * 0..1.
 */
fun clampUnit(value: Double): Double {
  return if (value < 0.0) 0.0 else if (value > 1.0) 1.0 else value
}

/**
 * When both bounds are equal, every value maps to that bound. A NaN value passes both comparisons
 * and comes back as NaN.
 */
fun coerceInFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
}

fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
}

/**
 * An empty range such as 5..4 throws instead of picking an end. Otherwise the result lies between
 * range.first and range.last inclusive.
 */
fun coerceInIntRange(value: Int, range: IntRange): Int {
  if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
  return if (value < range.first) range.first else if (value > range.last) range.last else value
}

fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
}

fun coerceInLongRange(value: Long, range: LongRange): Long {
  if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
  return if (value < range.first) range.first else if (value > range.last) range.last else value
}

/**
 * Returns thumbnail timestamps in microseconds. It walks milliseconds in steps of one thumbnail's
 * width, skips the lead-in given by offset, and maps each step through the clip's speed control.
 * Example with timescale 25, frameCount 10, offset 0, a thumbnail twice the scaled frame width and
 * no speed control: total 400 ms and step 80 ms, so the walk gives 0, 80000, ..., 400000 (six
 * entries, because the loop end is inclusive).
 */
fun VideoContent.computeFrameTimestamps(
  frameCount: Int,
  thumbnailWidthPx: Float,
  defaultFrameRate: Float,
  scale: Float,
): ArrayList<Long> {
  val frameRate = this.frameRate
  val startTime = this.offset
  val isImageSequence = this.isExplained
  // An image sequence counts frames at its own frameRate; any other content uses the caller's
  // defaultFrameRate.
  val timescale = if (isImageSequence) frameRate else defaultFrameRate
  var totalDurationMs = multiplyDuration(timescale, frameCount)
  // Number of frame widths, at the current zoom scale, that one thumbnail covers. frameStepMs
  // multiplies the per-frame length by this, so one thumbnail is taken per thumbnail width.
  val widthRatio = thumbnailWidthPx / (TrackDimens.frameWidth * scale)
  val frameStepMs = 1000f / timescale * widthRatio
  // Length of the offset frames. Steps that fall inside it are skipped, and the total is stretched
  // by it so the covered span still holds frameCount frames after the lead-in.
  val clipDurationMs = multiplyDuration(timescale, startTime)
  if (startTime != 0) {
    totalDurationMs += clipDurationMs
  }
  val timestamps = ArrayList<Long>()
  var currentTimeMs = 0.0f

  while (currentTimeMs <= totalDurationMs) {
    if (currentTimeMs < clipDurationMs) {
      currentTimeMs += frameStepMs
      continue
    }
    val speedControl = this.speedControl
    val frameTimeMicro: Long
    val linearSpeed = speedControl.linearSpeed
    if (linearSpeed != null) {
      // The mapped time is truncated to whole milliseconds before it is scaled to microseconds.
      val scaled = CommonHelpers.scaleAndOffset(currentTimeMs, clipDurationMs, linearSpeed.floatValue, clipDurationMs)
      frameTimeMicro = scaled.toLong() * 1000L
    } else {
      val curveSpeed = speedControl.curveSpeed
      val curveTimeMs = if (curveSpeed != null) {
        // Divisor that turns elapsed milliseconds into the time units the curve mapping uses. For
        // content that is not an image sequence it is 1.
        val fps = if (isImageSequence) defaultFrameRate.toInt() / frameRate else 1.0f
        val frameTime = (currentTimeMs - clipDurationMs) / fps / 1000.0f
        val totalFrames = ClampUtils.framesToSeconds(this.end - startTime, defaultFrameRate)
        // The curve's time mapping is built on first use and stored on the shared curveSpeed
        // object, so later calls reuse it.
        if (curveSpeed.timeMapping.isEmpty()) {
          CurveSpeed.updateTimeMapping(curveSpeed, totalFrames, defaultFrameRate)
        }
        // A found mapping gives originTime, which is scaled back by fps to milliseconds and
        // shifted past the lead-in. With no match, the raw step time is used.
        val mapping = curveSpeed.findTimeMapping(frameTime, false)
        if (mapping != null) {
          (mapping.originTime * fps * 1000.0f + clipDurationMs).toLong()
        } else {
          currentTimeMs.toLong()
        }
      } else {
        currentTimeMs.toLong()
      }
      frameTimeMicro = 1000L * curveTimeMs
    }
    timestamps.add(frameTimeMicro)
    currentTimeMs += frameStepMs
  }

  // With a non-zero offset, the final timestamp is repeated once. An empty list gets 0 instead.
  if (startTime != 0) {
    timestamps.add(timestamps.lastOrNull() ?: 0L)
  }
  return timestamps
}

fun VersionRequirementTable.Companion.create(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable {
  return create(table)
}

/**
 * Binary search on a list assumed sorted ascending. Values outside the ends return the nearest
 * end, and an empty list throws. The bounds move to mid rather than past it, so the loop ends when
 * the window is two adjacent items; the nearer of the two wins, and ties go to the lower one.
 * Example [10, 20, 30, 40] with 26: mid 20 moves start to index 1, mid 30 moves end to index 2,
 * then |20-26|=6 against |30-26|=4 returns 30.
 */
fun findClosestValue(list: List<Long>, value: Long): Long {
  require(list.isNotEmpty()) { "List cannot be empty" }
  if (value <= list.first()) return list.first()
  if (value >= list.last()) return list.last()
  var start = 0
  var end = list.lastIndex
  while (start <= end) {
    val range = end - start
    when {
      range <= 1 -> {
        return if (abs(list[start] - value) <= abs(list[end] - value)) list[start] else list[end]
      }
      else -> {
        val mid = start + range / 2
        val midValue = list[mid]
        when {
          midValue == value -> return midValue
          midValue < value -> start = mid
          else -> end = mid
        }
      }
    }
  }
  error("Should never reach here")
}

// Length in milliseconds of [count] frames at [factor] frames per second.
fun multiplyDuration(factor: Float, count: Int): Float {
  // The Duration keeps nanosecond precision before it is scaled by count. Example: 25 fps gives 40
  // ms per frame, so 5 frames give 200.0.
  val baseDuration = 1.toDuration(DurationUnit.SECONDS) / factor.toDouble()
  val microseconds = (baseDuration * count).toDouble(DurationUnit.MICROSECONDS)
  return (microseconds / 1000).toFloat()
}

/**
 * For a class, returns the class itself. For a type parameter, it recurses into an upper bound,
 * and a parameter with no bounds erases to Any. Any other classifier throws.
 */
fun KClassifier.jvmErasure(): KClass<*> {
  if (this is KClass<*>) return this
  if (this is KTypeParameter) {
    // Prefer the first upper bound that is a real class rather than an interface or annotation.
    val upperBoundClass = upperBounds.firstOrNull {
      (it.classifier as? KClass<*>)?.java?.let { c -> !c.isInterface && !c.isAnnotation } == true
    } ?: upperBounds.firstOrNull()
    // The chosen bound may itself be a type parameter, so the recursion can pass through several
    // parameters before it reaches a class.
    return upperBoundClass?.jvmErasure() ?: Any::class
  }
  throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

/**
 * A type with no classifier throws rather than erasing to Any.
 */
fun KType.jvmErasure(): KClass<*> {
  val classifier = classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
  return classifier.jvmErasure()
}

/**
 * getRealMetrics reports the full display size, including areas taken by system bars.
 */
fun getScreenWidth(context: Context): Int {
  val metrics = DisplayMetrics()
  val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  windowManager.defaultDisplay.getRealMetrics(metrics)
  return metrics.widthPixels
}

fun AppCompatActivity.setFullscreenImmersive() {
  window.setFlags(1024, 1024)
  window.getDecorView().setSystemUiVisibility(5894)
}

/**
 * The safe calls make this do nothing until the fragment's dialog and its window exist.
 */
fun DialogFragment.setDialogFullscreen() {
  dialog?.window?.setFlags(1024, 1024)
  dialog?.window?.decorView?.setSystemUiVisibility(5894)
}

/**
 * The system-bar-backgrounds flag lets the navigation bar colour set below take effect.
 */
fun Dialog.setDialogImmersive() {
  window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
  window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
  window?.decorView?.setSystemUiVisibility(5396)
  window?.navigationBarColor = -1
}

fun AppCompatActivity.setActivityImmersiveSticky() {
  window.setFlags(1024, 1024)
  window.addFlags(Int.MIN_VALUE)
  window.getDecorView().setSystemUiVisibility(5396)
  window.setNavigationBarColor(-1)
}

/**
 * CAMERA layers accept only KR_SPTR_EFFECT. OBSERVATION_CAMERA layers accept it only when
 * matchKeyword equals, ignoring case, one of EffectTypes.basicTransformEffects; a null keyword
 * never matches. Every other layer type, including null, accepts any effect.
 */
fun shouldIncludeEffectForLayer(
  effect: EffectType,
  mode: LayerType?,
  matchKeyword: String?,
): Boolean {
  return when (mode) {
    LayerType.CAMERA -> {
      effect == EffectType.KR_SPTR_EFFECT
    }
    LayerType.OBSERVATION_CAMERA -> {
      if (effect == EffectType.KR_SPTR_EFFECT) {
        var containsKeyword = false
        for (keyword in EffectTypes.basicTransformEffects) {
          if (matchKeyword?.equals(keyword, ignoreCase = true) == true) {
            containsKeyword = true
            break
          }
        }
        containsKeyword
      } else {
        false
      }
    }
    else -> true
  }
}

/**
 * Glide loads asynchronously and ties the request to the view, so a later load into the same view
 * replaces this one.
 */
fun loadResourceInto(
  view: ImageView,
  resourceId: Int,
) {
  Glide.with(view).asDrawable().load(resourceId).into(view)
}

fun loadUriInto(
  view: ImageView,
  uri: Uri,
) {
  Glide.with(view).asDrawable().load(uri).into(view)
}

fun loadUrlInto(
  view: ImageView,
  url: String,
) {
  Glide.with(view).load(url).into(view)
}

/**
 * The same drawable serves as placeholder and error image, so a null url or a failed load leaves
 * it shown. The returned target lets the caller clear or cancel the request.
 */
fun loadUrlWithPlaceholder(
  view: ImageView,
  url: String?,
  placeholder: Drawable?,
): ViewTarget<ImageView, Drawable> {
  return Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view)
}

fun loadUrlCroppedWithPlaceholder(view: ImageView, url: String, placeholderResId: Int) {
  // The image is never written to or read from Glide's disk cache, so each load goes back to the
  // url.
  Glide.with(view).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderResId).into(view)
}


/**
 * In single mode, first wins if present, else second, else null. The pick is then dropped when it
 * equals first and fallback equals second; otherwise a non-null fallback overrides it. Example
 * items {A, B}, first A, second B, fallback null gives A. In multi mode, fallback is removed and
 * the result is the one remaining item, or null if none or several remain; items {A, B} with
 * fallback A gives B.
 */
fun resolveEnumSelection(items: Set<Enum<*>>, first: Enum<*>?, second: Enum<*>?, fallback: Enum<*>?, isSingle: Boolean): Enum<*>? {
  return if (isSingle) {
    val selected = when {
      items.contains(first) -> first
      items.contains(second) -> second
      else -> null
    }
    when {
      selected == first && fallback == second -> null
      fallback == null -> selected
      else -> fallback
    }
  } else {
    val set2 = if (fallback != null) (items - fallback).toSet() else items
    set2.singleOrNull()
  }
}

/**
 * Encrypts the UTF-8 bytes with AES/CBC/PKCS5 and returns uppercase hex, two characters per byte.
 * Any failure in key, IV or cipher setup returns null instead of throwing.
 */
fun String.encryptAesHex(): String? {
  val result = try {
    val key = loadAesKey()
    val keySpec = SecretKeySpec(key, "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // If the IV derivation throws, sixteen zero bytes are used instead. decryptAesHex has the same
    // fallback, so both sides still agree.
    val iv = try {
      IvParameterSpec(AppHelper.rc4Transform("IUQSvE6r1TfFPdPEjfklLw==".toByteArray(StandardCharsets.UTF_8).decodeBase64())).iv
    } catch (ex: Exception) {
      ByteArray(16)
    }
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
    cipher.doFinal(this.toByteArray())
  } catch (ex: Exception) {
    null
  }
  return if (result != null) {
    val builder = StringBuffer(result.size * 2)
    val lookup = "0123456789ABCDEF"
    for (i in result.indices) {
      // The mask after the shift keeps only the high nibble, even for negative bytes. Example:
      // byte -1 shifts to -1, masked to 15 gives F, and the low nibble gives F, so "FF".
      builder.append(lookup[result[i].toInt() shr 4 and 15])
      builder.append(lookup[result[i].toInt() and 15])
    }
    builder.toString()
  } else null
}

/**
 * Keeps first and last, and takes the sign of the new step from the receiver's direction. Example
 * (10 downTo 1).withStep(3) gives 10, 7, 4, 1. A zero or negative step throws.
 */
fun IntProgression.withStep(step: Int): IntProgression {
  if (!(step > 0)) {
    throw IllegalArgumentException("Step must be positive, was: $step.")
  }
  return IntProgression.fromClosedRange(this.first, this.last, if (this.step > 0) step else -step)
}

/**
 * The !! throws when rc4Transform returns null. Both AES functions catch that and return null.
 */
fun loadAesKey(): ByteArray {
  // placeholder key material
  return AppHelper.rc4Transform(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))!!
}


/**
 * Unlike toCloudEffect, key frames here are converted one by one with no merging of shared
 * in-control points, and the IsShowUIDot attribute comes first in the list. A frame at index 45
 * with fps 30 gets time 1.5 seconds.
 */
fun Effect.toPresetEffect(
  id: String,
  versionId: String,
  fps: Float,
): PresetEffect {
  // Values and key-frame values both go through setRange with the property's UI range and shader
  // range. Null properties give an empty list.
  val attributes = properties?.map { property ->
    NamedAttributeValue(
      value = property.value.setRange(
        (property.uiMinValue to property.uiMaxValue),
        (property.shaderMin to property.shaderMax),
      ),
      valueType = property.valueType,
      name = property.key + ":" + property.packageGuid,
      keyFrames = property.keyFrames.map { keyFrame ->
        KeyFrameBean(
          type = keyFrame.type.mapFieldIndex(),
          time = keyFrame.frameIndex / fps,
          value = keyFrame.value.setRange(
            (property.uiMinValue to property.uiMaxValue),
            (property.shaderMin to property.shaderMax),
          ),
          valueType = property.valueType,
          inControlPoint = keyFrame.inControl.let { listOf(it.x, it.y) },
          outControlPoint = keyFrame.outControl.let { listOf(it.x, it.y) },
        )
      },
    )
  } ?: emptyList()
  val showPointAttr = NamedAttributeValue(
    value = BoolPropertyValue(showAuxiliaryPoint),
    valueType = PropertyValueType.BOOL,
    name = "IsShowUIDot",
    keyFrames = null,
  )
  return PresetEffect(
    isEnable,
    listOf(showPointAttr) + attributes,
    id,
    versionId,
  )
}


/**
 * The opacity value must be a FloatPropertyValue, or the cast throws ClassCastException. Value
 * types are stored by ordinal, so reordering PropertyValueType changes the numbers this writes.
 */
fun BlendProperties.toBlendBean(
  frameRate: Int,
): BlendBean {
  val mode = this.mode
  val opacity = this.opacity
  val opacityType = opacity.valueType
  return BlendBean(
    mode = ModeBean(
      name = BlendType.MODE.key,
      value = mode.mode,
      valueType = mode.valueType.ordinal,
    ),
    opacity = OpacityBean(
      name = BlendType.OPACITY.key,
      value = (opacity.value as FloatPropertyValue).value,
      valueType = opacityType.ordinal,
      keyFrames = toCloudKeyFrames(frameRate, opacity.keyFrames, opacityType == PropertyValueType.DOUBLE),
    ),
  )
}

/**
 * Example 2.untilRange(5) gives 2..4. An end of Int.MIN_VALUE gives the empty range.
 */
fun Int.untilRange(end: Int): IntRange {
  return if (end <= Int.MIN_VALUE) IntRange.EMPTY else this until end
}

/**
 * Volume is read as a percentage and clamped to 0..3. Example: 150 gives 1.5, and 400 gives 3.0.
 * The canvas size goes out as a Vector3 with z set to 1.
 */
fun CompositionContent.toCloudComposition(
  canvasSize: Size,
): CloudCompositionContentBean {
  return CloudCompositionContentBean(
    volume = coerceInFloat(volume.toFloat() / 100, 0f, 3f),
    prerenderPath = null,
    properties = listOf(
      CloudPropertyBean(
        value = Vector3(canvasSize.width.toFloat(), canvasSize.height.toFloat(), 1.0f),
        valueType = PropertyValueType.VECTOR3,
        name = "Size",
        keyFrames = null,
      ),
    ),
  )
}

/**
 * Each property's value is coerced to match its declared type before it is written, and the
 * IsShowUIDot property is appended after all others.
 */
fun Effect.toCloudEffect(
  frameRate: Int,
): CloudEffectBean {
  val isAuto = name.startsWith("auto", ignoreCase = true)
  val properties = mutableListOf<CloudPropertyBean>()
  this@toCloudEffect.properties?.forEach { property ->
    val propType = property.valueType
    var value = property.value
    // A float value declared as DOUBLE is widened, and a double value declared as FLOAT is
    // narrowed. Other mismatches pass through unchanged.
    if (value is FloatPropertyValue && propType == PropertyValueType.DOUBLE) {
      value = DoublePropertyValue((value as FloatPropertyValue).value.toDouble())
    } else if (value is DoublePropertyValue && propType == PropertyValueType.FLOAT) {
      value = FloatPropertyValue((value as DoublePropertyValue).d.toFloat())
    }
    val prop = CloudPropertyBean(
      value = value,
      valueType = propType,
      name = property.key + ":" + property.packageGuid,
      keyFrames = toCloudKeyFrames(frameRate, property.keyFrames, propType == PropertyValueType.DOUBLE),
    )
    properties.add(prop)
  }
  val showPoint = CloudPropertyBean(
    value = BoolPropertyValue(showAuxiliaryPoint),
    valueType = PropertyValueType.BOOL,
    name = "IsShowUIDot",
    keyFrames = null,
  )
  properties.add(showPoint)
  return CloudEffectBean(
    guid = guid,
    enable = isEnable,
    name = name,
    properties = properties,
    renderDataFilePath = renderDataFilePath,
    serverGuid = effectKey,
    type = type.type,
    versionGuid = "",
  )
}

/**
 * Time becomes seconds: frame 60 at frameRate 30 gives 2.0. Only Float-to-Double widening happens
 * here, when isDoubleType is set. Remap values become CloudRemapValueBean, with their media frame
 * also turned into seconds.
 */
fun KeyFrame.toCloudKeyFrame(
  frameRate: Int,
  isDoubleType: Boolean,
): CloudKeyFrameBean {
  val value = this@toCloudKeyFrame.value
  val type = this@toCloudKeyFrame.type.mapFieldIndex()
  val inControl = this@toCloudKeyFrame.inControl.let { it.x to it.y }
  val outControl = this@toCloudKeyFrame.outControl.let { it.x to it.y }
  val inPair = inControl.toList()
  val outPair = outControl.toList()
  val remappedValue = if (isDoubleType && value is FloatPropertyValue) {
    DoublePropertyValue((value as FloatPropertyValue).value.toDouble())
  } else value
  val frameIndex = this@toCloudKeyFrame.frameIndex / frameRate.toFloat()
  val isRemap = remappedValue is RemapKeyFramePropertyValue
  val finalValue = if (isRemap) {
    val remapVal = remappedValue as RemapKeyFramePropertyValue
    CloudRemapValueBean(
      mediaTime = remapVal.i / frameRate.toFloat(),
      style = when (remapVal.t) {
        RemapKeyFrameType.NORMAL -> "normal"
        RemapKeyFrameType.LEFT_FREEZE -> "left"
        RemapKeyFrameType.RIGHT_FREEZE -> "right"
        RemapKeyFrameType.ALL_FREEZE -> "full"
        RemapKeyFrameType.LOCK_ALL_FREEZE -> "lockFull"
        RemapKeyFrameType.LOCK_FREEZE -> "lock"
      },
      freeze = (remapVal.f),
    )
  } else remappedValue
  return CloudKeyFrameBean(
    type = type,
    time = frameIndex,
    value = finalValue,
    valueType = when {
      isRemap -> PropertyValueType.REMAP
      finalValue is FloatPropertyValue -> PropertyValueType.FLOAT
      finalValue is IntPropertyValue -> PropertyValueType.INT
      finalValue is BoolPropertyValue -> PropertyValueType.BOOL
      finalValue is StringPropertyValue -> PropertyValueType.STRING
      finalValue is Vector2 -> PropertyValueType.VECTOR2
      finalValue is Vector3 -> PropertyValueType.VECTOR3
      finalValue is Vector4 -> PropertyValueType.VECTOR4
      finalValue is Color -> PropertyValueType.COLOR
      finalValue is DoublePropertyValue -> PropertyValueType.DOUBLE
      else -> {
        remappedValue::class.simpleName
        PropertyValueType.FLOAT
      }
    },
    inControlPoint = inPair,
    outControlPoint = outPair,
  )
}

/**
 * Keeps input order. A frame whose time equals the previous result's time, compared as exact
 * floats, takes that earlier frame's in-control point. Example: two frames at index 30 with
 * frameRate 30 both land on 1.0, and the second reuses the first's in-control point.
 */
fun toCloudKeyFrames(
  frameRate: Int,
  keyFrames: List<KeyFrame>,
  isDoubleType: Boolean,
): ArrayList<CloudKeyFrameBean> {
  val result = ArrayList<CloudKeyFrameBean>()
  for (keyFrame in keyFrames) {
    var converted = keyFrame.toCloudKeyFrame(frameRate, isDoubleType)
    val last = result.lastOrNull()
    // Two key frames on the same frame share the earlier one's in-control point.
    if (last != null && last.time == converted.time) {
      converted = converted.copy(inControlPoint = last.inControlPoint)
    }
    result.add(converted)
  }
  return result
}

/**
 * Position is normalised to the canvas. x and y are divided by width and height, and z is negated
 * and divided by PixelScaleUtil.depthScale of the height. Example: on a 1080x1920 canvas, x 540
 * becomes 0.5. The value and every key frame must be Vector3 or the casts throw.
 */
fun Transform.toCloudTransform(
  frameRate: Int,
  canvasSize: Size,
): CloudTransformBean {
  val position = translate.let { prop ->
    CloudPropertyBean(
      value = Vector3(
        x = (prop.value as Vector3).x / canvasSize.width,
        y = (prop.value as Vector3).y / canvasSize.height,
        z = -(prop.value as Vector3).z / PixelScaleUtil.depthScale(canvasSize.height),
      ),
      valueType = prop.valueType,
      name = TransformType.TRANSLATE.key,
      keyFrames = toCloudKeyFrames(
        frameRate,
        prop.keyFrames.map { keyFrame ->
          val value = keyFrame.value as Vector3
          // Key frames get the same normalisation as the current value before conversion, so
          // animated and static positions share one scale.
          keyFrame.copy(
            value = Vector3(
              x = value.x / canvasSize.width,
              y = value.y / canvasSize.height,
              z = -value.z / PixelScaleUtil.depthScale(canvasSize.height),
            ),
          )
        },
        prop.valueType == PropertyValueType.DOUBLE,
      ),
    )
  }
  val rotation = this.rotation.let { prop ->
    CloudPropertyBean(
      value = prop.value,
      valueType = prop.valueType,
      name = TransformType.ROTATION.key,
      keyFrames = toCloudKeyFrames(frameRate, prop.keyFrames, prop.valueType == PropertyValueType.DOUBLE),
    )
  }
  val scale = this.scale.let { prop ->
    CloudPropertyBean(
      value = prop.value,
      valueType = prop.valueType,
      name = TransformType.SCALE.key,
      keyFrames = toCloudKeyFrames(frameRate, prop.keyFrames, prop.valueType == PropertyValueType.DOUBLE),
    )
  }
  val anchor = this.anchor.let { prop ->
    CloudPropertyBean(
      value = prop.value,
      valueType = prop.valueType,
      name = TransformType.ANCHOR.key,
      keyFrames = toCloudKeyFrames(frameRate, prop.keyFrames, prop.valueType == PropertyValueType.DOUBLE),
    )
  }
  val skew = this.skew.let { prop ->
    CloudPropertyBean(
      value = prop.value,
      valueType = prop.valueType,
      name = TransformType.SKEW.key,
      keyFrames = toCloudKeyFrames(frameRate, prop.keyFrames, prop.valueType == PropertyValueType.DOUBLE),
    )
  }
  val skewAxis = this.skewAxis.let { prop ->
    CloudPropertyBean(
      value = prop.value,
      valueType = prop.valueType,
      name = TransformType.SKEW_AXIS.key,
      keyFrames = toCloudKeyFrames(frameRate, prop.keyFrames, prop.valueType == PropertyValueType.DOUBLE),
    )
  }
  // Arguments are positional, so this order must match CloudTransformBean's constructor
  // parameters.
  return CloudTransformBean(
    anchor,
    null,
    rotation,
    scale,
    skew,
    skewAxis,
    position,
    true,
  )
}

/**
 * Every key frame is tagged VECTOR3 whatever the property's own valueType is. Frames are converted
 * one by one without toCloudKeyFrames' merging. Time is frameIndex divided by frameRate.
 */
fun AnimatedProperty.toScaledProperty(
  frameRate: Float,
): NamedAttributeValue {
  val propName = name
  val propValue = value
  val propType = valueType
  val keyFrames = this@toScaledProperty.keyFrames.map { keyFrame ->
    KeyFrameBean(
      type = keyFrame.type.mapFieldIndex(),
      time = keyFrame.frameIndex / frameRate,
      value = keyFrame.value,
      valueType = PropertyValueType.VECTOR3,
      inControlPoint = keyFrame.inControl.let { listOf(it.x, it.y) },
      outControlPoint = keyFrame.outControl.let { listOf(it.x, it.y) },
    )
  }
  return NamedAttributeValue(
    value = propValue,
    valueType = propType,
    name = propName,
    keyFrames = keyFrames,
  )
}

/**
 * Parses two hex characters per byte; an odd trailing character is ignored, and a non-hex pair
 * throws. It then decrypts with the same key and IV as encryptAesHex and decodes the result as
 * UTF-8. Any failure, including wrong padding, returns null.
 */
fun String.decryptAesHex(): String? {
  return try {
    val key = loadAesKey()
    val bytes = ByteArray(length / 2)
    for (i in bytes.indices) {
      val startIndex = i * 2
      bytes[i] = substring(startIndex, startIndex + 2).toInt(16).toByte()
    }
    val keySpec = SecretKeySpec(key, "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val iv = try {
      IvParameterSpec(AppHelper.rc4Transform("IUQSvE6r1TfFPdPEjfklLw==".toByteArray(StandardCharsets.UTF_8).decodeBase64())).iv
    } catch (ex: Exception) {
      ByteArray(16)
    }
    cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
    val decrypted = cipher.doFinal(bytes)
    String(decrypted)
  } catch (ex: Exception) {
    null
  }
}

/**
 * A negative index is reported before size is checked. A negative size throws
 * IllegalArgumentException instead of returning a message.
 */
fun badPositionMessage(index: Int, size: Int, desc: String): String {
  if (index < 0) {
    return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
  }
  if (size < 0) {
    throw IllegalArgumentException("negative size: " + size)
  }
  return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}

fun checkArgumentWithInts(
  arg1: Int,
  arg2: Int,
  message: String,
  condition: Boolean,
) {
  // The message is formatted only when condition is false. arg1 and arg2 fill the first two %s
  // placeholders in order.
  require(condition) { Strings.lenientFormat(message, arg1, arg2) }
}

fun checkArgumentWithInt(
  value: Int,
  message: String,
  condition: Boolean,
) {
  require(condition) { Strings.lenientFormat(message, value) }
}

fun checkArgumentWithLong(
  value: Long,
  message: String,
  condition: Boolean,
) {
  require(condition) { Strings.lenientFormat(message, value) }
}

fun checkArgumentNoMessage(condition: Boolean) {
  if (!condition) {
    throw IllegalArgumentException()
  }
}

fun checkArgumentWithMessage(
  condition: Boolean,
  message: String,
) {
  require(condition) { message }
}

fun checkArgumentWithObject(
  condition: Boolean,
  message: String,
  value: Any?,
) {
  require(condition) { Strings.lenientFormat(message, value) }
}

fun checkArgumentWithTwoObjects(
  condition: Boolean,
  message: String,
  first: Any?,
  second: Any?,
) {
  require(condition) { Strings.lenientFormat(message, first, second) }
}

/**
 * Valid indices are 0 until size. Example: index 5 with size 5 gives "index (5) must be less than
 * size (5)". A negative size with a non-negative index throws IllegalArgumentException instead.
 */
fun checkElementIndex(
  index: Int,
  size: Int,
) {
  var desc: String
  if (index >= 0 && index < size) return
  if (index < 0) {
    desc = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
  } else {
    if (size < 0) {
      throw IllegalArgumentException("negative size: " + size)
    }
    desc = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
  }
  throw IndexOutOfBoundsException(desc)
}

/**
 * Throws NullPointerException with message. Because it returns Unit, callers keep their own
 * reference rather than getting a non-null value back.
 */
fun checkNotNull(
  obj: Any?,
  message: String,
) {
  if (obj == null) {
    throw NullPointerException(message)
  }
}

/**
 * Unlike checkElementIndex, index may equal size, which suits insertion points and range ends.
 */
fun checkPositionIndex(
  index: Int,
  size: Int,
) {
  if (index < 0 || index > size) {
    throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
  }
}

/**
 * Reports the first problem in this order: a bad start, then a bad end, then end before start.
 * Example: start 3, end 2, size 5 gives "end index (2) must not be less than start index (3)".
 */
fun checkPositionIndexes(
  start: Int,
  end: Int,
  size: Int,
) {
  var desc: String
  if (start < 0 || end < start || end > size) {
    if (start < 0 || start > size) {
      desc = badPositionMessage(start, size, "start index")
    } else {
      if (end < 0 || end > size) {
        desc = badPositionMessage(end, size, "end index")
      } else {
        desc = Strings.lenientFormat(
          "end index (%s) must not be less than start index (%s)",
          end,
          start,
        )
      }
    }
    throw IndexOutOfBoundsException(desc)
  }
}

fun checkStateWithInt(
  value: Int,
  message: String,
  condition: Boolean,
) {
  // Throws IllegalStateException rather than IllegalArgumentException, for failures of object
  // state rather than of arguments.
  check(condition) { Strings.lenientFormat(message, value) }
}

fun checkStateNoMessage(condition: Boolean) {
  if (!condition) {
    throw IllegalStateException()
  }
}

fun checkStateWithMessage(
  condition: Boolean,
  message: String,
) {
  check(condition) { message }
}
