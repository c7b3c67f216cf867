package app.video.util

import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.editor.trackpanel.videoframe.IFrameExtraction
import ai.cyvevia.video.editor.viprecord.VipRecordType
import ai.cyvevia.video.hwpay.internal.PurchaseResult
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Size
import androidx.core.content.ContextCompat
import billing.ProductInfo
import binding.BinderConnection
import blend.BlendSetting
import blend.Opacity
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.StatusExceptionMapper
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.huawei.hms.iap.IapApiException
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.squareup.moshi.Moshi
import content.ContentConverter
import convert.KeyframeConverter
import convert.TransformConverter
import crash.CrashlyticsProvider
import descriptorutil.DescriptorUtils
import export.ProjectInfo
import factory.NamedComponentFactory
import io.AsyncTimeout
import io.Path
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import javatypes.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlinx.coroutines.suspendCancellableCoroutine
import matte.MatteMode
import oaid.OaidReflection
import okhttp3.Dns
import app.data.entity.EffectEntity
import persistence.EffectJson
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TrackEntity
import project.Blending
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.EffectProperty
import project.Layer
import project.MatteInfo
import project.MediaContent
import app.timeline2.ParticleContent
import app.timeline2.ParticleProperty
import project.Track
import project.TransformProperty
import property.PropertyValueParser
import remap.RemapFrameInfo
import remap.TimeRemap
import report.ReportClient
import request.ApdidRequest
import response.ApdidResponse
import samsung.DeviceIdServiceProxy
import com.faltenreich.skeletonlayout.SkeletonStyle
import task.TaskRunnable
import text.TextUtil
import thumbnail.FrameTarget
import tls.CipherSuite
import app.transform3.AnchorProperty
import transform.FlipProperty
import transform.PositionProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import cloud.rendalia.KotlinType
import typesystem.TypeProjection
import typesystem.TypeProjectionImpl
import typesystem.TypeUtils
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.TransformEntity
import vip.VipRecord
import watchdog.WatchdogThread

class VideoHelper(val sdkType: Int) : IFrameExtraction, StackTraceTrimmingStrategy,
    UncaughtThrowableStrategy, HeartBeatConsumer, Clock, Dns, com.google.firebase.installations.time.Clock,
    StatusExceptionMapper, ComponentRegistrarProcessor, Internal.EnumLiteMap<Internal.EnumLite>,
    com.alipay.sdk.m.b.b_2, com.alipay.sdk.m.g0.a_2 {

    constructor(source: org.apache.tika.fork.CompositeHelper) : this(24)

    companion object {
        @JvmField
        var primaryInstance: VideoHelper? = null

        @JvmField
        var secondaryInstance: VideoHelper? = null

        @JvmField
        var tertiaryInstance: VideoHelper? = null

        @JvmField
        var apdidHolder: ReportClient? = null

        /**
         * Binary search of the newline-separated, sorted [rules] for the line equal to the
         * [labels] joined by '.', starting at [labelIndex].
         */
        fun searchSuffixRule(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            var low = 0
            var high = rules.size
            while (low < high) {
                // Move back to the start of the line containing the midpoint.
                var mid = (low + high) / 2
                // Stepping back to -1 means the midpoint fell in the first line, which then starts
                // at index 0.
                while (mid > -1 && rules[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val lineStart = mid + 1

                // Find the end of that line.
                var end = 1
                // Starting at 1 assumes every line holds at least one byte. Every line, the last
                // one included, must end in '\n', or this scan runs past the end of rules.
                while (rules[lineStart + end] != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = lineStart + end
                val lineLength = lineEnd - lineStart

                // Compare the labels, joined by '.', with the line byte by byte.
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compareResult: Int
                while (true) {
                    val hostnameByte: Int
                    if (expectDot) {
                        hostnameByte = '.'.code
                        expectDot = false
                    } else {
                        // Bytes are masked to 0..255 so the comparison is unsigned and agrees with
                        // the byte order of the sorted rules.
                        hostnameByte = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    compareResult = hostnameByte - (rules[lineStart + lineByteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    // Move on to the next label, preceded by a dot.
                    currentLabel++
                    labelByteIndex = -1
                    expectDot = true
                }

                if (compareResult < 0) {
                    // mid now sits on the '\n' before this line (or at -1), so the new upper bound
                    // excludes the whole line.
                    high = mid
                } else if (compareResult > 0) {
                    // Moving past lineEnd also skips this line's '\n'.
                    low = lineEnd + 1
                } else {
                    // Equal so far: the remaining lengths decide.
                    val lineBytesLeft = lineLength - lineByteIndex
                    var labelBytesLeft = labels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size
                    }
                    // When all compared bytes are equal, the side with fewer bytes left sorts
                    // first. For example, labels "abc" against line "ab" leave 1 byte against 0,
                    // so the search moves to the upper half.
                    if (labelBytesLeft < lineBytesLeft) {
                        high = mid
                    } else if (labelBytesLeft > lineBytesLeft) {
                        low = lineEnd + 1
                    } else {
                        return String(rules, lineStart, lineLength, StandardCharsets.UTF_8)
                    }
                }
            }
            return null
        }

        fun newCipherSuite(javaName: String): CipherSuite {
            val cipherSuite = CipherSuite(javaName)
            // Registering replaces any suite already cached under this name.
            CipherSuite.INSTANCES[javaName] = cipherSuite
            return cipherSuite
        }

        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // Start the watchdog thread and create the head node when the first timeout is scheduled.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val watchdog = WatchdogThread("Okio Watchdog")
                // A daemon thread never keeps the process alive.
                watchdog.isDaemon = true
                watchdog.start()
            }

            val now = System.nanoTime()
            // A zero timeoutNanos means no timeout, and a node with neither a timeout nor a
            // deadline must not be scheduled. Example: a 5 s timeout and a deadline 3 s away give
            // timeoutAt = now + 3 s.
            if (timeoutNanos != 0L && hasDeadline) {
                // Use the earlier of timeout and deadline.
                node.timeoutAt = now + minOf(timeoutNanos, node.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            var prev = AsyncTimeout.head!!
            var next: AsyncTimeout?
            while (true) {
                next = prev.next
                // Strict < puts a node after existing nodes with the same remaining time, so equal
                // timeouts fire in the order they were scheduled.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = next
            prev.next = node
            // Only a new earliest node shortens the watchdog's current wait. Inserts further back
            // need no signal.
            if (prev === AsyncTimeout.head) {
                // A new head: wake up the watchdog thread.
                AsyncTimeout.condition.signal()
            }
        }

        fun isNotClassFile(path: Path): Boolean {
            return !path.name.endsWith(".class", ignoreCase = true)
        }

        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            // Get the next eligible node.
            val node = AsyncTimeout.head!!.next

            // The queue is empty: wait for the idle timeout, then report the head if still idle.
            if (node == null) {
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // await may return early on a signal or spuriously, so both the empty queue and
                // the full idle time are checked again. Returning head means the queue stayed
                // empty for the whole idle period, and null asks the caller to call again.
                return if (AsyncTimeout.head!!.next == null &&
                    System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS
                ) {
                    AsyncTimeout.head
                } else {
                    null
                }
            }

            // The head of the queue hasn't timed out yet. Await that.
            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0L) {
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                // This returns null even when woken early; the caller calls again and re-reads the
                // head.
                return null
            }

            // The head of the queue has timed out. Remove it.
            AsyncTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        fun toVipRecord(effect: Effect, layerId: String): VipRecord {
            val type = if (effect.type == EffectType.C360_FILTER) {
                VipRecordType.FILTER
            } else {
                VipRecordType.EFFECT
            }
            return VipRecord(
                type = type,
                layerId = layerId,
                effectId = effect.id,
                name = effect.name,
                resourceId = effect.resourceId
            )
        }

        // Entities are indexed by type, then parent id, then id. Composition layers recurse into
        // the layers of each of their tracks, so the nesting depth follows the stored data.
        @Suppress("UNCHECKED_CAST")
        fun buildLayer(
            layerEntity: LayerEntity,
            entities: LinkedHashMap<EntityType, Map<String, Map<String, DatabaseEntity>>>
        ): Layer {
            val layerType = layerEntity.type
            val layerId = layerEntity.id

            val tracks = if (layerType == LayerType.COMPOSITION) {
                entities[EntityType.TRACK]?.get(layerId)?.map { (_, trackValue) ->
                    val layers = entities[EntityType.LAYER]?.get(trackValue.id)?.mapValues { (_, layerValue) ->
                        buildLayer(layerValue as LayerEntity, entities)
                    }
                    val trackEntity = trackValue as TrackEntity
                    Track(trackEntity.id, trackEntity.hidden, trackEntity.type, layers)
                }
            } else {
                null
            }

            val effects = entities[EntityType.EFFECT]?.get(layerId)?.map { (_, effectValue) ->
                val effectEntity = effectValue as EffectEntity
                val properties = entities[EntityType.EFFECT_PROPERTY]?.get(effectEntity.id)
                    ?.mapNotNull { (_, propertyValue) ->
                        val keyframes = entities[EntityType.KEYFRAME]?.get(propertyValue.id)
                            ?.mapValues { (_, keyframe) -> KeyframeConverter.toKeyFrame(keyframe as KeyframeEntity) }
                            ?.values?.toList() ?: emptyList()
                        val propertyEntity = propertyValue as EffectPropertyEntity
                        val maxLimit = propertyEntity.maxLimit
                        val minLimit = propertyEntity.minLimit
                        val stepValue = propertyEntity.stepValue
                        val defaultValue = propertyEntity.defaultValue
                        val maxValue = propertyEntity.maxValue
                        val minValue = propertyEntity.minValue
                        val valueType = propertyEntity.valueType
                        val rawValue = propertyEntity.value
                        // A property with any of these seven values missing is dropped rather than
                        // filled with defaults.
                        if (rawValue != null && minValue != null && maxValue != null && defaultValue != null &&
                            stepValue != null && minLimit != null && maxLimit != null
                        ) {
                            EffectProperty(
                                propertyEntity.key,
                                PropertyValueParser.parse(valueType, rawValue),
                                propertyEntity.valueType,
                                keyframes,
                                propertyEntity.animatable,
                                propertyEntity.name,
                                propertyEntity.id,
                                propertyEntity.effectId,
                                propertyEntity.uiType,
                                propertyEntity.options?.mapValues { (_, option) ->
                                    PropertyValueParser.parse(valueType, option)
                                },
                                propertyEntity.order,
                                PropertyValueParser.parse(valueType, minValue),
                                PropertyValueParser.parse(valueType, maxValue),
                                PropertyValueParser.parse(valueType, defaultValue),
                                PropertyValueParser.parse(valueType, stepValue),
                                PropertyValueParser.parse(valueType, minLimit),
                                PropertyValueParser.parse(valueType, maxLimit),
                                propertyEntity.unit
                            )
                        } else {
                            null
                        }
                    } ?: emptyList()

                // Malformed JSON yields no extras.
                val extras = effectEntity.extrasJson?.takeIf { it.isNotEmpty() }?.let { json ->
                    runCatching { EffectJson.adapter.fromJson(json) }.getOrNull()
                }
                // Unknown type codes become UNKNOWN instead of failing.
                val type = EffectType.map[effectEntity.typeCode] ?: EffectType.UNKNOWN
                Effect(
                    effectEntity.name, effectEntity.id, type, effectEntity.resourceId, effectEntity.resourcePath,
                    properties, extras, effectEntity.enabled, false, effectEntity.vip
                )
            }

            // Keyframes are stored under the layer id followed by the property key.
            val transformProperties = listOf<TransformProperty>(
                PositionProperty(), ScaleProperty(), AnchorProperty(), RotationProperty(),
                SkewProperty(), SkewAxisProperty(), FlipProperty(0, 0)
            )
            val keys = transformProperties.map { layerId + it.key } +
                (layerId + BlendType.OPACITY.key) +
                (layerId + "RemapFrameInfo")
            val keyframesByKey = LinkedHashMap<String, List<KeyFrame<*>>>()
            for (key in keys) {
                val keyframes = entities[EntityType.KEYFRAME]?.get(key)
                    ?.mapValues { (_, keyframe) -> KeyframeConverter.toKeyFrame(keyframe as KeyframeEntity) }
                    ?.values?.toList() ?: emptyList()
                // Keys are stored without the layer id, so layerId + "RemapFrameInfo" is stored as
                // "RemapFrameInfo". Keys with no stored keyframes map to an empty list.
                keyframesByKey[key.removePrefix(layerId)] = keyframes
            }

            val matteMode = layerEntity.matteMode
            val blendMode = layerEntity.blendMode
            val contentEntity = layerEntity.content
            val transformEntity = layerEntity.transform
            val opacityValue = layerEntity.opacity
            // Every key was inserted above, so this list is present, possibly empty. The cast
            // checks only the KeyFrame class, not its value type.
            val opacityKeyframes = keyframesByKey[BlendType.OPACITY.key]?.map {
                it as KeyFrame<FloatPropertyValue>
            }
            val opacity = if (opacityKeyframes != null) {
                Opacity(opacityValue, opacityKeyframes)
            } else {
                Opacity(opacityValue)
            }

            var layer: Layer
            if (layerType == LayerType.COMPOSITION) {
                val transform = TransformConverter.toTransform(transformEntity, keyframesByKey)
                val content = contentEntity?.let { ContentConverter.toContent(it) }
                // Content that is missing or of another kind is replaced by an empty
                // CompositionContent.
                val compositionContent = content as? CompositionContent ?: CompositionContent()
                layer = CompositionLayer(
                    layerEntity.id, layerEntity.name, layerEntity.startFrame, layerEntity.endFrame,
                    layerEntity.visible, effects, transform, compositionContent,
                    Blending(BlendSetting(blendMode), opacity), MatteInfo(MatteMode(matteMode)),
                    layerEntity.expanded, layerEntity.label, tracks, layerEntity.locked
                )
            } else {
                var content: Content? = contentEntity?.let { ContentConverter.toContent(it) }
                if (content is MediaContent) {
                    val remapKeyframes = keyframesByKey["RemapFrameInfo"]
                    if (remapKeyframes != null) {
                        val remapInfo = RemapFrameInfo(remapKeyframes)
                        // An invalid remap leaves the media content unchanged.
                        val remapped = if (remapInfo.isValid()) {
                            content.copy(evnoLia = TimeRemap(remapInfo))
                        } else {
                            null
                        }
                        content = remapped ?: content
                    }
                }
                val transform = TransformConverter.toTransform(transformEntity, keyframesByKey)
                layer = Layer(
                    layerEntity.id, layerEntity.type, layerEntity.name, layerEntity.startFrame, layerEntity.endFrame,
                    layerEntity.visible, content, effects, transform,
                    Blending(BlendSetting(blendMode), opacity), MatteInfo(MatteMode(matteMode)),
                    layerEntity.label, layerEntity.locked
                )
            }

            if (layerType == LayerType.PARTICLE) {
                // A particle layer whose content is not ParticleContent is returned without
                // particle properties.
                val particle = layer.content as? ParticleContent ?: return layer
                val particleGuid = particle.guid
                val particleProperties = entities[EntityType.PARTICLE_PROPERTY]?.get(particleGuid)
                    ?.mapNotNull { (_, propertyValue) ->
                        val keyframes = entities[EntityType.KEYFRAME]?.get(propertyValue.id)
                            ?.mapValues { (_, keyframe) -> KeyframeConverter.toKeyFrame(keyframe as KeyframeEntity) }
                            ?.values?.toList() ?: emptyList()
                        val propertyEntity = propertyValue as ParticlePropertyEntity
                        val rawValue = propertyEntity.value
                        if (rawValue == null) {
                            null
                        } else {
                            val name = propertyEntity.name
                            // This property keeps its raw string whatever its value type.
                            val value: PropertyValue = if (name == "PARTICLE_SIZE_LIFE") {
                                StringPropertyValue(rawValue)
                            } else {
                                val valueType = propertyEntity.valueType
                                // An empty raw value is kept as a string instead of being parsed.
                                if (rawValue.isEmpty()) {
                                    StringPropertyValue(rawValue)
                                } else {
                                    val moshi = Moshi.Builder().build()
                                    val parsed: PropertyValue? = when (valueType) {
                                        PropertyValueType.VECTOR2 -> moshi.adapter(Vector2::class.java).fromJson(rawValue)
                                        PropertyValueType.VECTOR3 -> moshi.adapter(Vector3::class.java).fromJson(rawValue)
                                        PropertyValueType.VECTOR4 -> moshi.adapter(Vector4::class.java).fromJson(rawValue)
                                        PropertyValueType.COLOR -> moshi.adapter(Color::class.java).fromJson(rawValue)
                                        // A malformed number throws NumberFormatException. It is
                                        // not caught here, so it aborts the whole build.
                                        PropertyValueType.INT -> IntPropertyValue(rawValue.toInt())
                                        PropertyValueType.DOUBLE, PropertyValueType.FLOAT ->
                                            FloatPropertyValue(rawValue.toFloat())
                                        else -> StringPropertyValue(rawValue)
                                    }
                                    // A JSON literal null yields null from Moshi and falls back to
                                    // the raw string.
                                    parsed ?: StringPropertyValue(rawValue)
                                }
                            }
                            ParticleProperty(name, value, propertyEntity.valueType, keyframes, particleGuid)
                        }
                    }
                // properties is null when no particle properties are stored for this guid.
                layer = layer.copy(content = particle.copy(properties = particleProperties))
            }
            return layer
        }

        fun eraseTypeParameter(
            descriptor: TypeParameterDescriptor,
            typeAttr: JavaTypeAttributes,
            typeParameterUpperBoundEraser: com.google.zxing.a_2,
            erasedUpperBound: KotlinType
        ): TypeProjection {
            // Non-raw attributes are forced to INFLEXIBLE, so the lower-bound branch is reached
            // only for raw types.
            val attributes = if (!typeAttr.isRaw) typeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE) else typeAttr
            return when (attributes.flexibility) {
                JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND ->
                    TypeProjectionImpl(erasedUpperBound, Variance.INVARIANT)
                JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND, JavaTypeFlexibility.INFLEXIBLE ->
                    if (!descriptor.variance.allowsOutPosition) {
                        TypeProjectionImpl(
                            DescriptorUtils.getBuiltIns(descriptor).nothingType,
                            Variance.INVARIANT
                        )
                    } else if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                        TypeProjectionImpl(erasedUpperBound, Variance.OUT_VARIANCE)
                    } else {
                        TypeUtils.makeStarProjection(descriptor, attributes)
                    }
            }
        }

        fun createSkeletonStyle(context: Context): SkeletonStyle {
            return SkeletonStyle(
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_MASK_COLOR),
                SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_SHIMMER_COLOR),
                SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS
            )
        }

        // Any non-IAP exception and any unlisted status code map to OTHER_ERROR. Both paths are
        // logged first.
        fun mapPurchaseException(exception: Throwable, product: ProductInfo?): PurchaseResult {
            if (exception !is IapApiException) {
                CrashlyticsProvider.get().log("ExceptionHandle exception is: " + exception.message)
                return PurchaseResult.OTHER_ERROR
            }
            CrashlyticsProvider.get()
                .log("ExceptionHandle productId=${product?.productId}, type is ${product?.type},statusCode=${exception.statusCode}")
            exception.statusCode
            return when (exception.statusCode) {
                60000 -> PurchaseResult.USER_CANCELED
                60005 -> PurchaseResult.NETWORK_ERROR
                60050 -> PurchaseResult.USER_NOT_LOGIN
                60051 -> PurchaseResult.ALREADY_OWNED
                else -> PurchaseResult.OTHER_ERROR
            }
        }

        // Main clip effects come first, under mainLayerId, followed by the effects of ADJUST
        // layers in each scene. Other layer types are not scanned.
        fun collectVipEffects(mainLayerId: String, info: ProjectInfo): ArrayList<VipRecord> {
            val videoVipEffects = info.mainClip.effects.filter {
                it.vip
            }

            val fromVideo = videoVipEffects.map {
                toVipRecord(it, mainLayerId)
            }
            val backVipEffects = info.scenes.flatMap { scene ->
                scene.layers.filter {
                    it.type == LayerType.ADJUST
                }.flatMap { layer ->
                    layer.effects?.filter {
                        it.vip
                    }?.map {
                        toVipRecord(it, layer.id)
                    } ?: emptyList()
                }
            }

            return ArrayList(fromVideo + backVipEffects)
        }

        fun buildComposition(projectId: String, entities: Map<EntityType, List<DatabaseEntity>>): CompositionLayer? {
            // Index entities by type, then parent id, then id.
            val grouped = entities.mapValuesTo(
                LinkedHashMap<EntityType, Map<String, Map<String, DatabaseEntity>>>()
            ) { (_, list) ->
                list.groupBy { it.parentId }
                    .mapValues { (_, group) -> group.associateBy { it.id }.toMap() }
                    .toMap()
            }

            val compositions = entities[EntityType.COMPOSITION] ?: return null
            // If several compositions share this parent, only the first one is built.
            val entity = compositions.firstOrNull { it.parentId == projectId }
            if (entity != null) {
                // A layer entity is synthesized with the composition's id, so tracks stored under
                // that id are found as its children.
                val layer = buildLayer(
                    LayerEntity(
                        entity.id, projectId, LayerType.COMPOSITION, 0, 0, null, null, true,
                        TransformEntity(), 0, 1.0f, 0, null, false, projectId, false
                    ),
                    grouped
                )
                if (layer is CompositionLayer) {
                    return layer
                }
            }
            return null
        }

        fun updateKeyframe(
            property: EffectProperty, keyframe: Int, offset: Int? = null, value: Int? = null,
            introTan: PointF? = null, outroTan: PointF? = null
        ): EffectProperty? {
            val keyframes = property.keyframes
            // Only the first keyframe at this frame is edited. Null is returned when none matches.
            val index = keyframes.indexOfFirst { it.frame == keyframe }
            if (-1 != index) {
                val old = keyframes.getOrNull(index)
                if (old != null) {
                    // offset is the new frame, not a delta. Null keeps the keyframe where it is.
                    val frame = offset ?: keyframe
                    val keyFrame = old.copy(
                        interpolation = value ?: old.interpolation,
                        frame = frame,
                        inTangent = introTan ?: old.inTangent,
                        outTangent = outroTan ?: old.outTangent
                    )
                    val frames = keyframes.toMutableList()
                    frames[index] = keyFrame
                    // Resorting after a move keeps the keyframes in KeyFrame's natural order.
                    // Moving onto an occupied frame leaves two keyframes on that frame.
                    if (keyframe != frame) {
                        frames.sort()
                    }

                    // With a single keyframe, the property's value follows that keyframe.
                    return property.copy(
                        value = if (frames.size == 1) frames.first().value else property.value,
                        keyframes = frames
                    )
                }
            }
            return null
        }

        fun newResourceReplaceFragment(projectId: String): ResourceReplaceFragment {
            val bundle = Bundle()
            bundle.putString("project_id", projectId)
            val fragment = ResourceReplaceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun a(): Long = System.currentTimeMillis()

    override fun b(status: Status): ApiException {
        if (status.c != null) {
            return ResolvableApiException(status)
        } else {
            return ApiException(status)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    override fun c(request: ApdidRequest): ApdidResponse? {
        val dataReportRequest = DataReportRequest().apply {
            os = request.os as String?
            rpcVersion = request.rpcVersion as String?
            bizType = "1"
            bizData = HashMap<String, String?>().apply {
                put("apdid", request.apdid as String?)
                put("apdidToken", request.apdidToken as String?)
                put("umidToken", request.umidToken as String?)
                put("dynamicKey", request.dynamicKey as String?)
            }
            deviceData = request.deviceData as Map<String, String>?
        }

        // apdidHolder must be set before this call, or this throws NullPointerException.
        val client = apdidHolder!!
        if (client.service != null) {
            // The shared result is cleared first, so a value left by an earlier call is not taken
            // for this one.
            ReportClient.result = null
            Thread(TaskRunnable(4, client, dataReportRequest)).start()
            // Poll for the result for at most 300 seconds.
            var time = 300000
            // This blocks the calling thread. 300000 ms in 50 ms steps allows up to 6001 sleeps,
            // and the loop ends as soon as the worker stores a result.
            while (ReportClient.result == null && time >= 0) {
                Thread.sleep(50L)
                time -= 50
            }
        }

        val dataReportResult = ReportClient.result
        val response = ApdidResponse().apply {
            success = false
            resultCode = ""
            apseDegrade = ""
        }
        // When no result arrives within the window, the method returns null, not the default
        // failure response.
        if (dataReportResult == null) {
            return null
        }
        return response.apply {
            success = dataReportResult.success
            resultCode = dataReportResult.resultCode
            dataReportResult.resultData?.run {
                apdid = this["apdid"]
                apdidToken = this["apdidToken"]
                dynamicKey = this["dynamicKey"]
                timeInterval = this["timeInterval"]
                webrtcUrl = this["webrtcUrl"]
                reserved = ""

                // Only characters 0 and 2 are read. For "1,0" the flags become "1" and "0".
                val drmSwitch = this["drmSwitch"]
                if (TextUtil.hasText(drmSwitch)) {
                    if (drmSwitch != null && drmSwitch.isNotEmpty()) {
                        drmFlagFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch != null && drmSwitch.length >= 3) {
                        drmFlagSecond = "" + drmSwitch[2]
                    }
                }

                // apseDegrade stays empty unless the key is present. A present key with a null
                // value sets it to null.
                if (containsKey("apse_degrade")) {
                    apseDegrade = get("apse_degrade")
                }
            }
        }
    }

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun d(context: Context?): String? {
        when (sdkType) {
            20 -> {
                val connection = BinderConnection(1)
                val intent = Intent()
                intent.setClassName(
                    "com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService"
                )
                // Flag 1 is Context.BIND_AUTO_CREATE. context must be non-null in this branch.
                val bound = context!!.bindService(intent, connection, 1)
                var deviceId: String? = null
                if (bound) {
                    try {
                        deviceId = DeviceIdServiceProxy.asInterface(connection.awaitBinder()).deviceId
                    } catch (e: Exception) {
                        // The id stays null when the service call fails.
                    } finally {
                        // Unbinding runs whether or not the service call succeeded, but only after
                        // a successful bind.
                        context.unbindService(connection)
                    }
                }
                return deviceId
            }
            else -> {
                var deviceId: String? = null
                // A null context or any missing reflection piece yields null without an attempt.
                if (context != null && OaidReflection.providerClass != null && OaidReflection.instance != null) {
                    val method = OaidReflection.getIdMethod
                    val target = OaidReflection.instance
                    if (target != null && method != null) {
                        try {
                            val result = method.invoke(target, context)
                            if (result != null) {
                                // A non-String result throws ClassCastException here, and the
                                // catch below turns it into a null id.
                                deviceId = result as String
                            }
                        } catch (e: Exception) {
                            // The id stays null when reflection fails.
                        }
                    }
                }
                return deviceId
            }
        }
    }

    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return when (sdkType) {
            // valueOf returns null for a number with no matching constant, so unknown numbers map
            // to null.
            17 -> ProtoBuf.MemberKind.valueOf(number)
            else -> ProtoBuf.Visibility.valueOf(number)
        }
    }

    /** Collapses repeated call sequences, keeping at most ten repetitions of each. */
    @Suppress("UNCHECKED_CAST")
    override fun g(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Example: 24 elements made of "A B" twelve times give 20. The first pair is copied
        // element by element, the next nine pairs are copied as whole cycles, and the last two
        // pairs are dropped. repeatCount resets to 1 on any element that does not start a repeat.
        val lastIndexByElement = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            // Elements inside a consumed cycle are never visited, so only the element at each
            // visited index has its last position updated.
            val previousIndex = lastIndexByElement[element]
            var cycleLength = 0
            var repeated = false
            if (previousIndex != null) {
                cycleLength = index - previousIndex
                // A cycle is checked only when a full copy of it fits before the end of the array.
                if (index + cycleLength <= elements.size) {
                    var offset = 0
                    while (offset < cycleLength && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    repeated = offset >= cycleLength
                }
            }
            val lastIndex: Int
            if (repeated) {
                if (repeatCount < 10) {
                    System.arraycopy(elements, index, trimmed, trimmedSize, cycleLength)
                    trimmedSize += cycleLength
                    repeatCount++
                }
                // The whole cycle is consumed whether it was copied or dropped.
                lastIndex = cycleLength - 1 + index
            } else {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
                lastIndex = index
            }
            lastIndexByElement[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // Every slot of result was filled, so the cast holds no nulls. When nothing was removed,
        // the original array is returned as it is.
        return if (trimmedSize < elements.size) {
            result as Array<StackTraceElement>
        } else {
            elements
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val allByName = InetAddress.getAllByName(hostname)
            allByName.toList()
        } catch (e: NullPointerException) {
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    override suspend fun loadVideoThumbnail(context: Context, uri: Uri, frameTime: Long, size: Size): Any? =
        suspendCancellableCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .set(VideoDecoder.TARGET_FRAME, frameTime)
                .into(FrameTarget(continuation, size.width, size.height, 0))
        }

    @Synchronized
    fun getCipherSuite(javaName: String): CipherSuite {
        val instances = CipherSuite.INSTANCES
        var result = instances[javaName]
        if (result == null) {
            // Also look the suite up under its SSL_/TLS_ counterpart.
            val replacedJavaName: String = if (javaName.startsWith("TLS_")) {
                "SSL_" + javaName.substring(4)
            } else if (javaName.startsWith("SSL_")) {
                "TLS_" + javaName.substring(4)
            } else {
                javaName
            }

            // For example, "TLS_FOO" is also tried as "SSL_FOO". A suite found under that alias
            // keeps the alias's own name.
            result = instances[replacedJavaName]
            if (result == null) {
                result = CipherSuite(javaName)
            }
            // The suite is also cached under the requested name, so the next lookup finds it
            // directly.
            instances[javaName] = result
        }
        return result
    }

    override fun w(registrar: ComponentRegistrar): List<com.google.firebase.components.a_2<*>> {
        val components = ArrayList<com.google.firebase.components.a_2<*>>()
        for (component in registrar.components) {
            // Components with a null a pass through unchanged, and the list keeps the registrar's
            // order.
            var processed = component
            val name = component.a
            if (name != null) {
                // Rebuild named components with a factory that carries the name.
                val factory = NamedComponentFactory(7, name, component)
                processed = com.google.firebase.components.a_2(
                    name, component.b, component.c, component.d, component.e, factory, component.g
                )
            }
            components.add(processed)
        }
        return components
    }
}
