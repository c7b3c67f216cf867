/*
 * Collects unrelated helpers behind one class, which implements many framework callback interfaces
 * and picks behaviour by `sdkType`. The companion does four kinds of static work: a byte-level
 * binary search over sorted rule lines; cipher-suite registration; an okio-style timeout queue
 * shared through `AsyncTimeout.head` and `AsyncTimeout.condition`; and rebuilding a timeline layer
 * tree from database entities indexed by type, parent id and entity id. `scheduleTimeout` must run
 * before `awaitTimeout`, because only it creates the queue head. `apdidHolder` must be set before
 * `c` runs. Instance methods answer clock, status, device-id, DNS, stack-trace, protobuf-enum and
 * component-tracing callbacks, using the shared maps `CipherSuite.INSTANCES` and
 * `ReportClient.result`.
 */
package app.video.util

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
import billing.Product
import app.deviceid.BinderWaiter
import app.blend.BlendModeProperty
import app.blend.EffectMode
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.StatusExceptionMapper
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.tracing.FirebaseTrace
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
import app.cyvevia.util.CommonUtils
import app.cyvevia.util.CommonUtils.toKeyFrame
import convert.TransformConverter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt as DescriptorUtils
import app.io.AsyncTimeout
import okio.Path
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlinx.coroutines.suspendCancellableCoroutine
import app.deviceid.reflect.IdentifierReflector
import okhttp3.Dns
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TrackEntity
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import property.shot.ShotAngleProperty
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.timeline2.ParticleContent
import app.timeline2.ParticleProperty
import app.timeline2.Track
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.GroupEffectGroup
import com.squareup.moshi.Types
import app.timeline2.AnimatedProperty
import report.ReportClient
import request.ApdidRequest
import response.ApdidResponse
import samsung.DeviceIdServiceProxy
import com.faltenreich.skeletonlayout.SkeletonStyle
import com.faltenreich.skeletonlayout.SkeletonConfig
import task.TaskRunnable
import thumbnail.FrameTarget
import tls.CipherSuite
import app.transform3.AnchorProperty
import app.transform3.TranslateProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.TransformEntity
import vip.VipRecord
import app.concurrent.PriorityThread

/**
 * `sdkType` is fixed at construction and only decides branches. In `d`, 20 selects the
 * bound-service path and any other value the reflection path. In `findValueByNumber`, 17 selects
 * `MemberKind` and any other value `Visibility`.
 */
class VideoHelper(val sdkType: Int) : IFrameExtraction, StackTraceTrimmingStrategy,
    HeartBeatConsumer, Clock, Dns, com.google.firebase.installations.time.Clock,
    StatusExceptionMapper, ComponentRegistrarProcessor, Internal.EnumLiteMap<Internal.EnumLite>,
    com.alipay.sdk.m.b.b_2, com.alipay.sdk.m.g0.a_2 {

    companion object {
        @JvmField
        var primaryInstance: VideoHelper? = null

        @JvmField
        var secondaryInstance: VideoHelper? = null

        @JvmField
        var tertiaryInstance: VideoHelper? = null

        /**
         * Read by `c` with `!!`, so it must be assigned before `c` runs or `c` throws a
         * NullPointerException.
         */
        @JvmField
        var apdidHolder: ReportClient? = null

        /**
         * Binary search of the newline-separated, sorted [rules] for the line equal to the
         * [labels] joined by '.', starting at [labelIndex].
         */
        fun searchSuffixRule(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // `low` and `high` are byte offsets into `rules`. Every narrowing step moves them to a
            // line boundary, so each probe reads one whole line.
            var low = 0
            var high = rules.size
            while (low < high) {
                // Move back to the start of the line containing the midpoint.
                var mid = (low + high) / 2
                // If the midpoint falls in the first line, `mid` stops at -1 and `lineStart`
                // becomes 0.
                while (mid > -1 && rules[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val lineStart = mid + 1

                // Find the end of that line.
                var end = 1
                // Scanning forward only stops at a newline, so every line, the last one included,
                // must end with '\n' or the index runs past the array. Starting `end` at 1 assumes
                // each line holds at least one byte.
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
                    // The dot between labels is never stored in `labels`, so one is produced here
                    // on the step after a label ends.
                    if (expectDot) {
                        hostnameByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff makes bytes above 127 compare as 128 to 255 on both
                        // sides, not as negative numbers.
                        hostnameByte = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    // A negative result means the hostname sorts before this line, and a positive
                    // one means after it.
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
                    // The last label is used up, so the hostname has no more bytes to compare.
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    // Move on to the next label, preceded by a dot.
                    currentLabel++
                    labelByteIndex = -1
                    // `labelByteIndex` is -1 so the increment after the dot step lands it on byte
                    // 0 of the new label. For example, labels [co, uk] against line "co.uk"
                    // compare c, o, '.', u, k. The line then ends with both remainders 0, and
                    // "co.uk" is returned.
                    expectDot = true
                }

                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    // Skipping past the line's own newline keeps `low` on the start of the next
                    // line. Example: line "co" against labels [co, uk] matches two bytes, leaving
                    // 2 label bytes against 0 line bytes. The hostname sorts later, so the search
                    // moves up.
                    low = lineEnd + 1
                } else {
                    // Equal so far: the remaining lengths decide.
                    val lineBytesLeft = lineLength - lineByteIndex
                    var labelBytesLeft = labels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size
                    }
                    if (labelBytesLeft < lineBytesLeft) {
                        high = mid
                    } else if (labelBytesLeft > lineBytesLeft) {
                        low = lineEnd + 1
                    } else {
                        // The matching line is returned as UTF-8 text, without its newline.
                        return String(rules, lineStart, lineLength, StandardCharsets.UTF_8)
                    }
                }
            }
            // Reached when the range empties, meaning no line equals the joined labels.
            return null
        }

        fun newCipherSuite(javaName: String): CipherSuite {
            val cipherSuite = CipherSuite(javaName)
            // Registers unconditionally, replacing any suite already stored under the same name.
            CipherSuite.INSTANCES[javaName] = cipherSuite
            return cipherSuite
        }

        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // Start the watchdog thread and create the head node when the first timeout is scheduled.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val watchdog = PriorityThread("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }

            val now = System.nanoTime()
            // Exactly one of four cases applies. With a 5 s timeout and a deadline 3 s away, the
            // first branch sets `timeoutAt` to now plus 3 s.
            if (timeoutNanos != 0L && hasDeadline) {
                // Use the earlier of timeout and deadline.
                node.timeoutAt = now + minOf(timeoutNanos, node.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                // A node with neither a timeout nor a deadline must never be scheduled.
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            var prev = AsyncTimeout.head!!
            var next: AsyncTimeout?
            while (true) {
                next = prev.next
                // The strict `<` places a node after existing nodes with the same remaining time,
                // so equal timeouts fire in scheduling order.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = next
            prev.next = node
            // Only a new first node needs a wake-up. The watchdog may be sleeping until the old
            // first node's time, which is now later than this node's.
            if (prev === AsyncTimeout.head) {
                // A new head: wake up the watchdog thread.
                AsyncTimeout.condition.signal()
            }
        }

        fun isNotClassFile(path: Path): Boolean {
            // The match ignores case, so "A.CLASS" counts as a class file and returns false.
            return !path.name.endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            // Get the next eligible node.
            val node = AsyncTimeout.head!!.next

            // The queue is empty: wait for the idle timeout, then report the head if still idle.
            if (node == null) {
                val startNanos = System.nanoTime()
                // The wait can end early when `scheduleTimeout` signals a new first node.
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Both checks are repeated after waking. A node may have been queued meanwhile, or
                // the wake-up came before the idle period passed, and either way the caller
                // retries.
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
                // Null rather than the node, because the first node may have changed while
                // waiting, so the caller starts over.
                return null
            }

            // The head of the queue has timed out. Remove it.
            AsyncTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        fun toVipRecord(effect: Effect, layerId: String): VipRecord {
            // Only `C360_FILTER` becomes a filter record. Every other effect type, `UNKNOWN`
            // included, is recorded as an effect.
            val type = if (effect.type == EffectType.C360_FILTER) {
                VipRecordType.FILTER
            } else {
                VipRecordType.EFFECT
            }
            return VipRecord(
                vipRecordType = type,
                layerId = layerId,
                childId = effect.guid,
                subKey = effect.effectKey,
                name = effect.name
            )
        }

        /**
         * Recursively turns stored rows into a layer tree. `entities` maps entity type to parent
         * id to entity id to row. Effects, properties, keyframes, tracks and child layers are each
         * found under their parent's id in this map.
         */
        fun buildLayer(
            layerEntity: LayerEntity,
            entities: LinkedHashMap<EntityType, Map<String, Map<String, DatabaseEntity>>>
        ): Layer2 {
            val layerType = layerEntity.type
            val layerId = layerEntity.layerId

            // Only composition layers get tracks. Each track's child layers are found under the
            // track's `entityId` and built by recursion, so nesting depth follows the stored data.
            // With no TRACK rows for this layer, `tracks` is null.
            val tracks = if (layerType == LayerType.COMPOSITION) {
                entities[EntityType.TRACK]?.get(layerId)?.map { (_, trackValue) ->
                    val layers = entities[EntityType.LAYER]?.get(trackValue.entityId)?.mapValues { (_, layerValue) ->
                        buildLayer(layerValue as LayerEntity, entities)
                    }
                    val trackEntity = trackValue as TrackEntity
                    Track(trackEntity.trackId, trackEntity.enabled, trackEntity.trackType, layers)
                }
            } else {
                null
            }

            // `effects` is null, not empty, when no EFFECT rows exist for this layer.
            val effects = entities[EntityType.EFFECT]?.get(layerId)?.map { (_, effectValue) ->
                val effectEntity = effectValue as EffectEntity
                // Properties are found under the effect's `effectId`, and each property's
                // keyframes under that property's own `entityId`.
                val properties = entities[EntityType.EFFECT_PROPERTY]?.get(effectEntity.effectId)
                    ?.mapNotNull { (_, propertyValue) ->
                        val keyframes = entities[EntityType.KEYFRAME]?.get(propertyValue.entityId)
                            ?.mapValues { (_, keyframe) -> (keyframe as KeyframeEntity).toKeyFrame() }
                            ?.values?.toList() ?: emptyList()
                        val propertyEntity = propertyValue as EffectPropertyEntity
                        val maxLimit = propertyEntity.shaderMax
                        val minLimit = propertyEntity.shaderMin
                        val stepValue = propertyEntity.uiValueStep
                        val defaultValue = propertyEntity.uiDefaultValue
                        val maxValue = propertyEntity.uiMaxValue
                        val minValue = propertyEntity.uiMinValue
                        val valueType = propertyEntity.valueType
                        val rawValue = propertyEntity.value
                        // A property is dropped as a whole if its value or any of its six UI or
                        // shader limits is null.
                        if (rawValue != null && minValue != null && maxValue != null && defaultValue != null &&
                            stepValue != null && minLimit != null && maxLimit != null
                        ) {
                            EffectProperty(
                                propertyEntity.name,
                                CommonUtils.parsePropertyValue(valueType, rawValue),
                                propertyEntity.valueType,
                                keyframes,
                                propertyEntity.curveEnable,
                                propertyEntity.effectId,
                                propertyEntity.packageEffectId,
                                propertyEntity.key,
                                propertyEntity.uiType,
                                propertyEntity.uiItems?.mapValues { (_, option) ->
                                    CommonUtils.parsePropertyValue(valueType, option.toString())
                                },
                                propertyEntity.uiIndex,
                                CommonUtils.parsePropertyValue(valueType, maxValue),
                                CommonUtils.parsePropertyValue(valueType, minValue),
                                CommonUtils.parsePropertyValue(valueType, stepValue),
                                CommonUtils.parsePropertyValue(valueType, defaultValue),
                                CommonUtils.parsePropertyValue(valueType, maxLimit),
                                CommonUtils.parsePropertyValue(valueType, minLimit),
                                propertyEntity.uiMarkLine
                            )
                        } else {
                            null
                        }
                    } ?: emptyList()

                // Malformed JSON yields no group parameters.
                val groups = effectEntity.groupEffectParameter?.takeIf { it.isNotEmpty() }?.let { json ->
                    runCatching {
                        Moshi.Builder().build().adapter<List<GroupEffectGroup>>(
                            Types.newParameterizedType(List::class.java, GroupEffectGroup::class.java)
                        ).fromJson(json)
                    }.getOrNull()
                }
                // Type codes missing from `EffectType.map` become `UNKNOWN` rather than failing
                // the load.
                val type = EffectType.map[effectEntity.type] ?: EffectType.UNKNOWN
                Effect(
                    effectEntity.packageKey, effectEntity.effectId, type, effectEntity.name, effectEntity.dataPath,
                    properties, groups, effectEntity.enable, false, effectEntity.isVip
                )
            }

            // Keyframes are stored under the layer id followed by the property key.
            val transformProperties = listOf<AnimatedProperty>(
                TranslateProperty(), ScaleProperty(), AnchorProperty(), RotationProperty(),
                SkewProperty(), SkewAxisProperty(), SizeProperty(0, 0)
            )
            // Nine keys are looked up: the seven transform property names, opacity, and the remap
            // track, each prefixed with the layer id.
            val keys = transformProperties.map { layerId + it.name } +
                (layerId + BlendType.OPACITY.key) +
                (layerId + ClipTrack.DEFAULT_NAME)
            val keyframesByKey = LinkedHashMap<String, List<KeyFrame>>()
            for (key in keys) {
                val keyframes = entities[EntityType.KEYFRAME]?.get(key)
                    ?.mapValues { (_, keyframe) -> (keyframe as KeyframeEntity).toKeyFrame() }
                    ?.values?.toList() ?: emptyList()
                // Keys are stored without the layer id, so layerId + "Remap" is stored as "Remap".
                // Keys with no stored keyframes map to an empty list.
                keyframesByKey[key.removePrefix(layerId)] = keyframes
            }

            val blurValue = layerEntity.blurValue
            val blendMode = layerEntity.blendMode
            val contentEntity = layerEntity.content
            val transformEntity = layerEntity.transform
            val opacityValue = layerEntity.opacity
            // Every key was inserted above, so this list is present, possibly empty.
            val opacityKeyframes = keyframesByKey[BlendType.OPACITY.key]
            // `opacityKeyframes` can be empty, in which case opacity comes from `opacityValue`
            // alone.
            val opacity = if (opacityKeyframes != null) {
                EffectMode(opacityValue, opacityKeyframes)
            } else {
                EffectMode(opacityValue)
            }

            var layer: Layer2
            if (layerType == LayerType.COMPOSITION) {
                val transform = TransformConverter.toTransform(transformEntity, keyframesByKey)
                val content = contentEntity?.let { ContentConverter.toContent(it) }
                // A missing content row, or one that converts to another content type, falls back
                // to an empty `CompositionContent`.
                val compositionContent = content as? CompositionContent ?: CompositionContent()
                layer = CompositionLayer(
                    layerEntity.layerId, layerEntity.name, layerEntity.startFrame, layerEntity.frameCount,
                    layerEntity.enable, effects, transform, compositionContent,
                    BlendProperties(BlendModeProperty(blendMode), opacity), BlurProperties(ShotAngleProperty(blurValue)),
                    false, layerEntity.parentId, tracks, layerEntity.enable3D
                )
            } else {
                var content: Content? = contentEntity?.let { ContentConverter.toContent(it) }
                // Only video content can carry a time remap. Other content types ignore the remap
                // keyframes.
                if (content is VideoContent) {
                    val remapKeyframes = keyframesByKey[ClipTrack.DEFAULT_NAME]
                    if (remapKeyframes != null) {
                        val remapInfo = ClipTrack(remapKeyframes)
                        // A remap without keyframes leaves the media content unchanged.
                        val remapped = if (remapInfo.isEnabled) {
                            content.copy(speedControl = SpeedControl(remapInfo))
                        } else {
                            null
                        }
                        content = remapped ?: content
                    }
                }
                // The transform reads its animated values from `keyframesByKey`, whose keys now
                // carry no layer-id prefix.
                val transform = TransformConverter.toTransform(transformEntity, keyframesByKey)
                layer = Layer2(
                    layerEntity.layerId, layerEntity.type, layerEntity.name, layerEntity.startFrame, layerEntity.frameCount,
                    layerEntity.enable, content, effects, transform,
                    BlendProperties(BlendModeProperty(blendMode), opacity), BlurProperties(ShotAngleProperty(blurValue)),
                    layerEntity.parentId, layerEntity.enable3D
                )
            }

            if (layerType == LayerType.PARTICLE) {
                // A particle layer whose content is not `ParticleContent` is returned without
                // particle properties.
                val particle = layer.content as? ParticleContent ?: return layer
                val particleGuid = particle.particleId
                // Particle properties are found under the particle's own id, not the layer id.
                // With no rows, `properties` becomes null.
                val particleProperties = entities[EntityType.PARTICLE_PROPERTY]?.get(particleGuid)
                    ?.mapNotNull { (_, propertyValue) ->
                        val keyframes = entities[EntityType.KEYFRAME]?.get(propertyValue.entityId)
                            ?.mapValues { (_, keyframe) -> (keyframe as KeyframeEntity).toKeyFrame() }
                            ?.values?.toList() ?: emptyList()
                        val propertyEntity = propertyValue as ParticlePropertyEntity
                        val rawValue = propertyEntity.value
                        // Rows without a value are skipped.
                        if (rawValue == null) {
                            null
                        } else {
                            val name = propertyEntity.name
                            // This property stays raw text whatever its declared value type.
                            val value: PropertyValue = if (name == "PARTICLE_SIZE_LIFE") {
                                StringPropertyValue(rawValue)
                            } else {
                                val valueType = propertyEntity.valueType
                                if (rawValue.isEmpty()) {
                                    StringPropertyValue(rawValue)
                                } else {
                                    val moshi = Moshi.Builder().build()
                                    val parsed: PropertyValue? = when (valueType) {
                                        PropertyValueType.VECTOR2 -> moshi.adapter(Vector2::class.java).fromJson(rawValue)
                                        PropertyValueType.VECTOR3 -> moshi.adapter(Vector3::class.java).fromJson(rawValue)
                                        PropertyValueType.VECTOR4 -> moshi.adapter(Vector4::class.java).fromJson(rawValue)
                                        PropertyValueType.COLOR -> moshi.adapter(Color::class.java).fromJson(rawValue)
                                        // `toInt` and `toFloat` throw on non-numeric text. Nothing
                                        // here catches that, so it propagates out of `buildLayer`.
                                        PropertyValueType.INT -> IntPropertyValue(rawValue.toInt())
                                        PropertyValueType.DOUBLE, PropertyValueType.FLOAT ->
                                            FloatPropertyValue(rawValue.toFloat())
                                        else -> StringPropertyValue(rawValue)
                                    }
                                    // `fromJson` returns null for a JSON `null` document. That
                                    // case keeps the raw text as a string value.
                                    parsed ?: StringPropertyValue(rawValue)
                                }
                            }
                            ParticleProperty(name, value, propertyEntity.valueType, keyframes, particleGuid)
                        }
                    }
                layer = layer.copy(content = particle.copy(properties = particleProperties))
            }
            return layer
        }

        fun eraseTypeParameter(
            descriptor: TypeParameterDescriptor,
            typeAttr: JavaTypeAttributes,
            typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
            erasedUpperBound: KotlinType
        ): TypeProjection {
            // Non-raw attributes are forced to `INFLEXIBLE`, so the lower-bound branch is reached
            // only with raw attributes.
            val attributes = if (!typeAttr.isRaw) typeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE) else typeAttr
            return when (attributes.flexibility) {
                JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND ->
                    TypeProjectionImpl(Variance.INVARIANT, erasedUpperBound)
                JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND, JavaTypeFlexibility.INFLEXIBLE ->
                    if (!descriptor.variance.allowsOutPosition) {
                        TypeProjectionImpl(
                            Variance.INVARIANT,
                            DescriptorUtils.getBuiltIns(descriptor).nothingType
                        )
                    } else if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                        TypeProjectionImpl(Variance.OUT_VARIANCE, erasedUpperBound)
                    } else {
                        TypeUtils.makeStarProjection(descriptor, attributes)
                    }
            }
        }

        fun createSkeletonStyle(context: Context): SkeletonStyle {
            // Both colors go through `ContextCompat.getColor`, so the two color defaults are
            // resolved as color resource ids against `context`. The other settings pass through as
            // they are.
            return SkeletonConfig(
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_MASK_COLOR),
                SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
                SkeletonLayout.DEFAULT_SHIMMER_SHOW,
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_SHIMMER_COLOR),
                SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS,
                SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
                SkeletonLayout.DEFAULT_SHIMMER_ANGLE
            )
        }

        internal fun mapPurchaseException(exception: Throwable, productInfo: Product?): PurchaseResult {
            // Only `IapApiException` carries a status code. Any other throwable is logged with its
            // message and reported as `OTHER_ERROR`.
            if (exception !is IapApiException) {
                FirebaseCrashlytics.getInstance().log("ExceptionHandle exception is: " + exception.message)
                return PurchaseResult.OTHER_ERROR
            }
            FirebaseCrashlytics.getInstance()
                .log("ExceptionHandle productId=${productInfo?.id}, type is ${productInfo?.type},statusCode=${exception.statusCode}")
            exception.statusCode
            // Four status codes have dedicated results, and every other code falls back to
            // `OTHER_ERROR`.
            return when (exception.statusCode) {
                60000 -> PurchaseResult.USER_CANCELED
                60005 -> PurchaseResult.NETWORK_ERROR
                60050 -> PurchaseResult.USER_NOT_LOGIN
                60051 -> PurchaseResult.ALREADY_OWNED
                else -> PurchaseResult.OTHER_ERROR
            }
        }

        fun collectVipEffects(mainLayerId: String, mainClip: Layer2, scenes: List<Track>): ArrayList<VipRecord> {
            // VIP effects on the main clip are recorded under `mainLayerId`, not the clip's own
            // id. Scene tracks contribute only from ADJUST layers, recorded under each layer's
            // `guid`.
            val videoVipEffects = mainClip.effects.orEmpty().filter {
                it.isVip
            }

            val fromVideo = videoVipEffects.map {
                toVipRecord(it, mainLayerId)
            }
            val backVipEffects = scenes.flatMap { scene ->
                scene.layerList.filter {
                    it.type == LayerType.ADJUST
                }.flatMap { layer ->
                    layer.effects?.filter {
                        it.isVip
                    }?.map {
                        toVipRecord(it, layer.guid)
                    } ?: emptyList()
                }
            }

            // The main clip's records come first, followed by scene records in track and layer
            // order.
            return ArrayList(fromVideo + backVipEffects)
        }

        fun buildComposition(projectId: String, entities: Map<EntityType, List<DatabaseEntity>>): CompositionLayer? {
            // Index entities by type, then parent id, then id.
            val grouped = entities.mapValuesTo(
                LinkedHashMap<EntityType, Map<String, Map<String, DatabaseEntity>>>()
            ) { (_, list) ->
                list.groupBy { it.entityName }
                    .mapValues { (_, group) -> group.associateBy { it.entityId }.toMap() }
                    .toMap()
            }

            // No COMPOSITION rows at all yields null.
            val compositions = entities[EntityType.COMPOSITION] ?: return null
            // The root composition is the first row whose `entityName` equals `projectId`. When
            // none matches, null is returned.
            val entity = compositions.firstOrNull { it.entityName == projectId }
            if (entity != null) {
                // The root row is wrapped in a made-up COMPOSITION layer entity with default
                // transform and flags, so `buildLayer` gathers its tracks and effects like any
                // nested composition.
                val layer = buildLayer(
                    LayerEntity(
                        entity.entityId, projectId, LayerType.COMPOSITION, 0, 0, null, null, true,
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

        fun moveCurveKeyframe(
            property: EffectProperty, time: Int, newTime: Int? = null, type: Int? = null,
            inCurvePoint: PointF? = null, outCurvePoint: PointF? = null
        ): EffectProperty? {
            val keyframes = property.keyFrames
            // Finds the keyframe at exactly frame `time`. Null is returned when none sits there.
            val index = keyframes.indexOfFirst { it.frameIndex == time }
            if (-1 != index) {
                val old = keyframes.getOrNull(index)
                if (old != null) {
                    // newTime is the new frame, not a delta. Null keeps the keyframe where it is.
                    val frame = newTime ?: time
                    // Each argument left null keeps the old keyframe's value, so a call with only
                    // `type` changes just the curve type.
                    val keyFrame = old.copy(
                        type = type ?: old.type,
                        frameIndex = frame,
                        inControl = inCurvePoint ?: old.inControl,
                        outControl = outCurvePoint ?: old.outControl
                    )
                    val frames = keyframes.toMutableList()
                    frames[index] = keyFrame
                    // The list is re-sorted with `KeyFrame`'s natural order only when the frame
                    // changed. Moving onto a frame that already has a keyframe keeps both.
                    if (time != frame) {
                        frames.sort()
                    }

                    // With exactly one keyframe, the property's static value follows that
                    // keyframe. Otherwise the current value is kept.
                    return property.copy(
                        if (frames.size == 1) frames.first().value else property.value,
                        frames
                    )
                }
            }
            return null
        }
    }

    fun updateKeyframe(
        property: EffectProperty, time: Int, newTime: Int? = null, type: Int? = null,
        inCurvePoint: PointF? = null, outCurvePoint: PointF? = null
    ): EffectProperty? = moveCurveKeyframe(property, time, newTime, type, inCurvePoint, outCurvePoint)

    /**
     * Wall-clock milliseconds, not a monotonic clock.
     */
    override fun getTime(): Long = System.currentTimeMillis()

    override fun getException(status: Status): ApiException {
        // A status with a resolution becomes `ResolvableApiException`, so callers can start the
        // resolution. Any other status becomes a plain `ApiException`.
        if (status.resolution != null) {
            return ResolvableApiException(status)
        } else {
            return ApiException(status)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    override fun c(request: ApdidRequest): ApdidResponse? {
        // Copies the request's fields into a report request. The four identity values go into
        // `bizData` under fixed keys, which may hold nulls.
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

        val client = apdidHolder!!
        // The result slot is cleared and a background task started only when the client has a
        // service. Otherwise nothing runs and whatever `ReportClient.result` already holds is
        // used.
        if (client.service != null) {
            ReportClient.result = null
            Thread(TaskRunnable(4, client, dataReportRequest)).start()
            // Poll for the result for at most 300 seconds.
            var time = 300000
            while (ReportClient.result == null && time >= 0) {
                Thread.sleep(50L)
                time -= 50
            }
        }

        val dataReportResult = ReportClient.result
        // These defaults survive only for fields the result leaves unset. `apseDegrade` stays
        // empty unless the result data has that key.
        val response = ApdidResponse().apply {
            success = false
            resultCode = ""
            apseDegrade = ""
        }
        // A timeout, or no result at all, returns null rather than a failed response.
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

                // The first and third characters become separate flags. For example, "abc" gives
                // "a" and "c", while a two-character value sets only the first flag.
                val drmSwitch = this["drmSwitch"]
                if (!drmSwitch.isNullOrBlank()) {
                    if (drmSwitch != null && drmSwitch.isNotEmpty()) {
                        drmFlagFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch != null && drmSwitch.length >= 3) {
                        drmFlagSecond = "" + drmSwitch[2]
                    }
                }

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
                val connection = BinderWaiter(1)
                val intent = Intent()
                intent.setClassName(
                    "com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService"
                )
                // This branch needs a non-null context, and `!!` throws without one.
                val bound = context!!.bindService(intent, connection, 1)
                var deviceId: String? = null
                if (bound) {
                    try {
                        deviceId = DeviceIdServiceProxy.asInterface(connection.takeBinder()).deviceId
                    } catch (e: Exception) {
                        // The id stays null when the service call fails.
                        if (e is InterruptedException) Thread.currentThread().interrupt()
                    } finally {
                        // The service is unbound only when binding succeeded, and always after the
                        // call, whether or not it failed.
                        context.unbindService(connection)
                    }
                }
                return deviceId
            }
            else -> {
                var deviceId: String? = null
                // Without a context or a reflected id provider, the result is null.
                if (context != null && IdentifierReflector.idProviderClass != null && IdentifierReflector.idProvider != null) {
                    val method = IdentifierReflector.getOaidMethod
                    val target = IdentifierReflector.idProvider
                    if (target != null && method != null) {
                        try {
                            val result = method.invoke(target, context)
                            if (result != null) {
                                // A non-String result throws `ClassCastException`, which the catch
                                // below turns into a null id.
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
            // The protobuf enum chosen for number lookup depends only on `sdkType`.
            17 -> ProtoBuf.MemberKind.valueOf(number)
            else -> ProtoBuf.Visibility.valueOf(number)
        }
    }

    /** Collapses repeated call sequences, keeping at most ten repetitions of each. */
    @Suppress("UNCHECKED_CAST")
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Records the index where each element last started a step. A repeat is detected when an
        // element reappears and the stretch since its last index recurs right after it.
        val lastIndexByElement = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndexByElement[element]
            var cycleLength = 0
            var repeated = false
            if (previousIndex != null) {
                cycleLength = index - previousIndex
                // A cycle is checked only if a full copy of it fits before the array ends.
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
                // The first occurrence plus nine copies makes ten. For example, 30 repeats of a
                // two-frame cycle, 60 elements in all, are cut to 20.
                if (repeatCount < 10) {
                    System.arraycopy(elements, index, trimmed, trimmedSize, cycleLength)
                    trimmedSize += cycleLength
                    repeatCount++
                }
                // Further copies are skipped entirely, so a long recursion adds no more frames.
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
        // If nothing was removed, the original array is returned rather than the copy.
        return if (trimmedSize < elements.size) {
            result as Array<StackTraceElement>
        } else {
            elements
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            // An empty hostname or a failed lookup raises `UnknownHostException` directly from
            // `getAllByName`.
            val allByName = InetAddress.getAllByName(hostname)
            allByName.toList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the system resolver is rethrown as
            // `UnknownHostException`, the one exception the `Dns.lookup` contract declares, with
            // the original as its cause.
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    /**
     * Suspends until `FrameTarget`, which receives the continuation, resumes it. The frame at
     * `frameTime` is decoded as a bitmap at the requested width and height.
     */
    suspend fun loadVideoThumbnail(context: Context, uri: Uri, frameTime: Long, size: Size): Any? =
        suspendCancellableCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .set(VideoDecoder.TARGET_FRAME, frameTime)
                .into(FrameTarget(continuation, size.width, size.height, 0))
        }

    /**
     * Locks on this instance, so only lookups on the same `VideoHelper` are serialized.
     */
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

            // Example: an unknown name starting "TLS_" is retried as the "SSL_" name. If that is
            // found, the existing suite is also cached under the "TLS_" name.
            result = instances[replacedJavaName]
            if (result == null) {
                // When neither spelling is known, a new suite is created under the requested name.
                result = CipherSuite(javaName)
            }
            // Caching under the requested name makes the next lookup a direct hit.
            instances[javaName] = result
        }
        return result
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        val components = ArrayList<Component<*>>()
        for (component in registrar.components) {
            // Components with no name pass through unchanged, and the list keeps the registrar's
            // order.
            var processed: Component<*> = component
            val name = component.name
            if (name != null) {
                // Rebuild named components with a factory that traces under the name.
                @Suppress("UNCHECKED_CAST")
                val named = component as Component<Any?>
                processed = named.withFactory { container ->
                    try {
                        // Push and pop sit in try/finally, so the trace stack stays balanced even
                        // when the component factory throws.
                        FirebaseTrace.pushTrace(name)
                        named.factory.create(container)
                    } finally {
                        FirebaseTrace.popTrace()
                    }
                }
            }
            components.add(processed)
        }
        return components
    }
}
