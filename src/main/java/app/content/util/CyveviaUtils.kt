package app.content.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.media3.datasource.cache.SimpleCache
import app.builtins.BuiltInsBase
import app.collect2.ScopeCollection
import app.descriptor.ClassDescriptorUtils
import app.device.DeviceHelper
import app.editor.model.TrackUI
import app.metadata.MemberRef
import app.metadata.property.PropertySignature
import app.metadata.ref.FieldRef
import app.metadata.ref.MethodRef
import app.module.ValueParameterImpl
import app.scope.ScopeHolder
import app.support.AppUtil
import app.support.AppUtil.encodeBase64String
import app.timeline2.StaticProperty
import app.timeline2.Track2
import cyvevia.json.JsonBuffer
import cloud.rendalia.KotlinType
import cloud.rendalia.LazyType
import cloud.rendalia.ScopeValue
import cloud.rendalia.TypeAttributes
import cloud.rendalia.TypeProjectionBase
import cloud.rendalia.TypeSubstitution
import com.dormelia.cyvevia.datasource.local.project.created.model.FileProperty
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import deviceid.DeviceIdValidator
import json.JsonUtil
import json.adapters.PropertyAdapterFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import org.apache.tika.config.h_2
import overrides.DescriptorUtils
import prefs.PreferenceStore
import scopes.StaticClassScope
import storage.LockStorageManager
import text.StringChecks
import types.captured.CapturedType
import types.captured.CapturedTypeConstructorImpl
import types.captured.CapturingSubstitution
import kotlinx.coroutines.channels.BufferOverflow
import media.ChannelDefaults
import media.EventChannel
import media.OverflowChannel
import java.io.IOException
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

abstract class CyveviaUtils {

    abstract fun getIndex(): Int
    abstract fun getPath(): String
    abstract fun getKind(): Int
    abstract fun getCount(): Int
    abstract fun getLabel(): String

    companion object {

        @JvmField
        var simpleCache: SimpleCache? = null

        fun methodKey(signature: MemberRef): PropertySignature =
            when (signature) {
                is MethodRef -> PropertySignature(signature.name + signature.desc)
                is FieldRef -> PropertySignature("${signature.name}#${signature.desc}")
            }

        fun Track2.toTrackModel() = TrackUI(
            guid,
            type,
            enable,
            layerList.map { ContentHelpers.toLayerModel(it) },
            null
        )

        fun StaticProperty.toFileProperty(): FileProperty {
            return (serializePropertyValue(value, valueType) ?: "").let {
                FileProperty(
                    name,
                    it,
                    valueType.type,
                    null
                )
            }
        }

        fun getDeviceId(): String? {
            var getCloudUUID: String? =
                DeviceHelper.getSystemProperty("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(getCloudUUID)) {
                getCloudUUID =
                    DeviceHelper.getSystemProperty("ro.sys.aliyun.clouduuid")
            }
            if (TextUtils.isEmpty(getCloudUUID)) {
                getCloudUUID = ""
                try {
                    val cls = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
                    val method = cls.getMethod("getCloudUUID")
                    getCloudUUID = method.invoke(null as Any?) as String?
                } catch (unused: Exception) {
                }
            }
            if (DeviceIdValidator.isBlank(getCloudUUID)) {
                getCloudUUID = generateId().encodeBase64String()
            }
            return getCloudUUID
        }

        // 16 bytes: seconds, nano time and two random ints
        private fun generateId(): ByteArray {
            val currentTimeMillis = (System.currentTimeMillis() / 1000).toInt()
            val nanoTime = System.nanoTime().toInt()
            val nextInt = Random().nextInt()
            val nextInt2 = Random().nextInt()
            val int1 = ContentHelpers.intToBytes(currentTimeMillis)
            val int2 = ContentHelpers.intToBytes(nanoTime)
            val int3 = ContentHelpers.intToBytes(nextInt)
            val int4 = ContentHelpers.intToBytes(nextInt2)
            val bArr = ByteArray(16)
            int1.copyInto(bArr, 0, 0, 4)
            int2.copyInto(bArr, 4, 0, 4)
            int3.copyInto(bArr, 8, 0, 4)
            int4.copyInto(bArr, 12, 0, 4)
            return bArr
        }

        @Synchronized
        fun saveUmidToken(context: Context?, token: String) {
            if (StringChecks.isBlank("xxxwww_v2") || StringChecks.isBlank("umidtk") || context == null) {
                return
            }
            try {
                val encRes: String? =
                    h_2.d(h_2.c(), token)
                val hashMap: MutableMap<String, String?> = HashMap()
                hashMap["umidtk"] = encRes
                PreferenceStore.savePreferences(
                    context,
                    "xxxwww_v2",
                    hashMap
                )
            } catch (th: Throwable) {
            }
        }

        fun desEncrypt(
            desKey: String?,
            ivHexLikeString: String,
            input: ByteArray?
        ): ByteArray? {
            try {
                val spec = SecretKeySpec(desKey!!.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                val iv = ContentHelpers.deriveIv(cipher, ivHexLikeString)
                cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(iv))
                return cipher.doFinal(input)
            } catch (throwable: Exception) {
                return null
            }
        }

        fun desDecrypt(
            desKey: String?,
            ivHexLikeString: String,
            input: ByteArray?
        ): ByteArray? {
            try {
                val spec = SecretKeySpec(desKey!!.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                val iv = ContentHelpers.deriveIv(cipher, ivHexLikeString)
                cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(iv))
                return cipher.doFinal(input)
            } catch (throwable: Exception) {
                return null
            }
        }

        fun createChannel(
            capacity: Int = 0,
            onOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): EventChannel {
            return when (capacity) {
                -1 -> {
                    if (onOverflow != BufferOverflow.SUSPEND)
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    OverflowChannel(1, BufferOverflow.DROP_OLDEST)
                }

                -2 -> {
                    if (onOverflow == BufferOverflow.SUSPEND)
                        EventChannel(ChannelDefaults.DEFAULT_CAPACITY)
                    else
                        OverflowChannel(1, onOverflow)
                }
                0 -> if (onOverflow == BufferOverflow.SUSPEND)
                    EventChannel(0)
                else
                    OverflowChannel(1, onOverflow)

                Int.MAX_VALUE -> {
                    EventChannel(Int.MAX_VALUE)
                }

                else -> {
                    if (onOverflow == BufferOverflow.SUSPEND)
                    {
                        EventChannel(capacity)
                    } else
                        OverflowChannel(capacity, onOverflow)
                }
            }
        }

        fun finiteOrZero(value: Float): Float {
            return if (value.isFinite()) value else 0.0f
        }

        fun isFiniteDouble(value: Double): Boolean {
            return Math.getExponent(value) <= 1023
        }

        /**
         * 是否是 Android 10-
         */
        val Any.isUpToAndroid10: Boolean
            inline get() = Build.VERSION.SDK_INT <= 29

        /**
         * 是否是 Android 13+
         */
        val Any.isAndroid13OrLater: Boolean
            inline get() = Build.VERSION.SDK_INT >= 33


        fun serializePropertyValue(value: PropertyValue?, valueType: PropertyValueType): String? {
            val moshi = Moshi(JsonBuffer())
            if (value == null) {
                return ""
            }
            return when (valueType) {
                PropertyValueType.VECTOR2 ->
                    moshi.adapter(Vector2::class.java)
                        .toJson(
                            value as Vector2
                        )

                PropertyValueType.VECTOR3 ->
                    moshi.adapter(Vector3::class.java)
                        .toJson(
                            value as Vector3
                        )
                PropertyValueType.VECTOR4 ->
                    moshi.adapter(Vector4::class.java)
                        .toJson(value as Vector4)
                PropertyValueType.COLOR ->
                    moshi.adapter(Color::class.java)
                        .toJson(value as Color)
                else -> {
                    value.serialize()
                }
            }
        }

        @Throws(IOException::class)
        fun parsePropertyValue(type: PropertyValueType, valueString: String): PropertyValue {
            if (valueString.isEmpty())
                return StringPropertyValue(valueString)
            val moshi = Moshi(JsonBuffer())
            val result = when (type) {
                PropertyValueType.VECTOR2 ->
                    moshi.adapter(Vector2::class.java)
                        .fromJson(valueString)

                PropertyValueType.VECTOR3 ->
                    moshi.adapter(Vector3::class.java)
                        .fromJson(valueString)
                PropertyValueType.VECTOR4 ->
                    moshi.adapter(Vector4::class.java)
                        .fromJson(valueString)
                PropertyValueType.COLOR ->
                    moshi.adapter(Color::class.java)
                        .fromJson(valueString)
                PropertyValueType.INT -> IntPropertyValue(valueString.toInt())
                PropertyValueType.FLOAT, PropertyValueType.DOUBLE -> FloatPropertyValue(
                    valueString.toFloat()
                )
                PropertyValueType.REMAP ->
                    moshi.adapter(RemapKeyFramePropertyValue::class.java)
                        .fromJson(valueString)
                else -> StringPropertyValue(valueString)
            }
            return result ?: StringPropertyValue(valueString)
        }

        @Throws(IOException::class)
        fun parseKeyFrames(json: String): List<KeyFrame> {
            if (json.isEmpty()) return ArrayList()
            val builder = JsonBuffer()
            builder.add(PropertyAdapterFactory(15))
            builder.add(PropertyAdapterFactory(16))
            val moshi = Moshi(builder)
            val keyFrameType = Types.newParameterizedType(
                KeyFrame::class.java,
                PropertyValue::class.java
            )
            val listType = Types.newParameterizedType(
                MutableList::class.java,
                keyFrameType
            )
            val adapter: JsonAdapter<List<KeyFrame>> = moshi
                .adapter<List<KeyFrame>>(listType, JsonUtil.NO_ANNOTATIONS, null)
            return adapter.fromJson(json) ?: ArrayList()
        }

        /**
         * Keeps the scopes of [list] that are neither null nor [ScopeHolder.EMPTY].
         */
        fun filterNonEmptyScopes(list: ArrayList<MemberScope?>): ScopeCollection<MemberScope> {
            val result = ScopeCollection<MemberScope>()
            for (scope in list) {
                if (scope != null && scope != ScopeHolder.EMPTY) {
                    result.add(scope)
                }
            }
            return result
        }

        fun substituteTypeArguments(substitution: TypeSubstitution): TypeSubstitution {
            return when (substitution) {
                is ScopeValue -> {
                    val parameters = substitution.parameters
                    val arguments = substitution.arguments
                    val projectionsFromArguments = arguments
                        .zip(parameters)
                        .map { (projection, typeParameter) ->
                            projection substituteProjection typeParameter
                        }

                    ScopeValue(
                        parameters,
                        projectionsFromArguments.toTypedArray(),
                        true
                    )
                }
                else -> CapturingSubstitution(substitution, 0)
            }
        }

        infix fun TypeProjection.substituteProjection(
            typeParameter: TypeParameterDescriptor?
        ): TypeProjection =
            when {
                typeParameter == null ||
                        c() == Variance.INVARIANT ->
                    this
                typeParameter.x() == c() ->
                    if (b()) {
                        TypeProjectionBase(LazyType(LockStorageManager.NO_LOCKS) { type })
                    } else {
                        TypeProjectionBase(type)
                    }
                else -> TypeProjectionBase(
                    CapturedType(
                        this,
                        CapturedTypeConstructorImpl(this),
                        false,
                        TypeAttributes.EMPTY
                    )
                )
            }

        /**
         * Returns the union of both collections, reusing [collection1] when it is already a [LinkedHashSet].
         */
        fun mergeCollections(
            collection1: Collection<*>?,
            collection: Collection<*>
        ): Collection<*>? =
            when {
                collection.isEmpty() -> collection1
                collection1 == null -> collection
                collection1 is LinkedHashSet<*> -> (collection1 as LinkedHashSet<Any?>).apply { addAll(collection) }
                else -> LinkedHashSet(collection1).apply { addAll(collection) }
            }

        fun ArrayList<KotlinType>.copyValueParameters(
            oldValueParameters: Collection<ValueParameterDescriptor>,
            newOwner: FunctionDescriptor
        ): ArrayList<ValueParameterDescriptor> = assert(size == oldValueParameters.size).run {
            val pairs = zip(oldValueParameters)
            pairs.mapTo(ArrayList(pairs.size)) { (newType, oldParameter) ->
                ValueParameterImpl(
                    newOwner,
                    null,
                    oldParameter.index,
                    oldParameter.annotations,
                    oldParameter.name,
                    newType,
                    oldParameter.s0(),
                    oldParameter.j0(),
                    oldParameter.h0(),
                    if (oldParameter.n0() == null) null else DescriptorUtils.moduleOf(newOwner).getBuiltIns().getArrayElementType(newType),
                    oldParameter.source
                )
            }
        }

        /**
         * Walks up the class and enum supertypes until one of them has a [StaticClassScope].
         */
        fun ClassDescriptor.findParentStaticScope(): StaticClassScope? {
            var superClass: ClassDescriptor? = null
            for (supertype in l().getConstructor().getSupertypes()) {
                if (BuiltInsBase.isAny(supertype)) {
                    continue
                }
                val classifier = supertype.getConstructor().getClassifier()
                if (ClassDescriptorUtils.isKind(classifier, ClassKind.CLASS) ||
                    ClassDescriptorUtils.isKind(classifier, ClassKind.ENUM_CLASS)
                ) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            return superClass.e0() as? StaticClassScope ?: superClass.findParentStaticScope()
        }
    }
}
