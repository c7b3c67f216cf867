/*
 * Holds shared helpers for content code: a process-wide media cache slot, Android version checks,
 * converters from timeline tracks and static properties to UI and file models, a device id lookup,
 * triple-DES encryption and decryption, and Moshi-based reading and writing of property values and
 * key frames. Property values go out through serializePropertyValue and come back through
 * parsePropertyValue, so the two must agree on the format for each PropertyValueType. The
 * remaining helpers wrap kotlin-reflect internals for scopes, type substitution and value
 * parameters. Subclasses only supply the display values for a VIP page state.
 */
package app.content.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.media3.datasource.cache.SimpleCache
import app.util2.getSystemProperty
import app.util3.CommonUtils
import app.editor.model.TrackUI
import app.support.AppUtil
import app.support.AppUtil.encodeBase64String
import app.timeline2.StaticProperty
import app.timeline2.Track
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
import json.JsonUtil
import json.adapters.PropertyAdapterFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.UtilKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import java.io.IOException
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

abstract class CyveviaUtils {

    // The VIP page states (SvipState, VipState, UpgradeSvipState) give these.
    abstract val accentColor: Int
    abstract val title: String
    abstract val backgroundColor: Int
    abstract val backgroundRes: Int
    abstract val subtitle: String

    companion object {

        /**
         * Process-wide mutable holder; it starts null and nothing in this class assigns it.
         */
        @JvmField
        var simpleCache: SimpleCache? = null

        /** Android 10 or older (the rename dialog shows its actions at once there). */
        @JvmName("isUpToAndroid10Of")
        fun isUpToAndroid10(owner: Any?): Boolean = compat.VersionUtils.isUpToAndroid10(owner)

        @JvmName("isAndroid13OrLaterOf")
        fun isAndroid13OrLater(owner: Any?): Boolean = compat.VersionUtils.isAndroid13OrLater(owner)

        /**
         * Each layer in layerList is converted one by one with ContentHelpers.toLayerModel,
         * keeping its order; the last argument is always passed as null.
         */
        fun Track.toTrackModel() = TrackUI(
            guid,
            type,
            enable,
            layerList.map { ContentHelpers.toLayerModel(it) },
            null
        )

        /**
         * A null result from serializePropertyValue becomes an empty string, so the FileProperty
         * always holds a non-null value string.
         */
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

        /**
         * Tries three sources in order: two system properties, then a reflective call to a
         * platform class. It falls back to a generated id only when all three are null or blank.
         */
        fun getDeviceId(): String? {
            var getCloudUUID: String? =
                getSystemProperty("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(getCloudUUID)) {
                getCloudUUID =
                    getSystemProperty("ro.sys.aliyun.clouduuid")
            }
            if (TextUtils.isEmpty(getCloudUUID)) {
                getCloudUUID = ""
                // If the class or method is missing, the exception is swallowed and the value
                // stays empty, which the blank check below treats as not found.
                try {
                    val cls = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
                    val method = cls.getMethod("getCloudUUID")
                    getCloudUUID = method.invoke(null as Any?) as String?
                } catch (unused: Exception) {
                }
            }
            if (getCloudUUID.isNullOrBlank()) {
                // Nothing is stored, so when every source fails, each call returns a different
                // Base64 string built from fresh time and random bytes.
                getCloudUUID = generateId().encodeBase64String()
            }
            return getCloudUUID
        }

        // 16 bytes: seconds, nano time and two random ints
        private fun generateId(): ByteArray {
            val seconds = (System.currentTimeMillis() / 1000).toInt()
            // Only the low 32 bits of the nanosecond counter are kept.
            val nanoTime = System.nanoTime().toInt()
            val nextInt = Random().nextInt()
            val nextInt2 = Random().nextInt()
            val int1 = ContentHelpers.intToBytes(seconds)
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

        /**
         * Encrypts with DESede in CBC mode with PKCS5 padding. The key bytes come straight from
         * desKey and the IV from ContentHelpers.deriveIv. Any exception, including a null key, a
         * key the cipher rejects or a failing doFinal, yields null instead of throwing.
         */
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

        /**
         * Mirror of desEncrypt in DECRYPT_MODE. The same key string and IV string must be used,
         * and wrong data or padding makes doFinal throw, which returns null.
         */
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

        /**
         * With the defaults (capacity 0, SUSPEND) this is a rendezvous channel: each send suspends
         * until a receiver takes the element.
         */
        fun createChannel(
            capacity: Int = 0,
            onOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<Any?> {
            return Channel(capacity, onOverflow)
        }

        fun finiteOrZero(value: Float): Float {
            // NaN and both infinities map to 0; for example 3.5f stays 3.5f and Float.NaN becomes
            // 0.0f.
            return if (value.isFinite()) value else 0.0f
        }

        fun isFiniteDouble(value: Double): Boolean {
            // Finite doubles have an unbiased exponent of at most 1023, while NaN and infinity
            // report 1024. So 1.0 (exponent 0) is true and Double.POSITIVE_INFINITY is false.
            return Math.getExponent(value) <= 1023
        }

        /**
         * 是否是 Android 10-
         */
        val Any.isUpToAndroid10: Boolean
            /**
             * The receiver is ignored and only SDK_INT decides: 29 gives true, 30 gives false.
             */
            inline get() = Build.VERSION.SDK_INT <= 29

        /**
         * 是否是 Android 13+
         */
        val Any.isAndroid13OrLater: Boolean
            /**
             * For example, SDK_INT 33 or 34 gives true and 32 gives false.
             */
            inline get() = Build.VERSION.SDK_INT >= 33


        /**
         * A null value gives an empty string, not null. VECTOR2, VECTOR3, VECTOR4 and COLOR are
         * written as JSON by Moshi adapters built for their classes. Every other type uses the
         * value's own serialize(). A value whose class does not match valueType fails the cast
         * with ClassCastException.
         */
        fun serializePropertyValue(value: PropertyValue?, valueType: PropertyValueType): String? {
            // A new Moshi instance is built on every call; nothing is cached between calls.
            val moshi = Moshi.Builder().build()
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
            // An empty string always comes back as a StringPropertyValue, whatever the requested
            // type.
            if (valueString.isEmpty())
                return StringPropertyValue(valueString)
            val moshi = Moshi.Builder().build()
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
                // toInt throws NumberFormatException on text such as "1.5", and that exception is
                // not caught here.
                PropertyValueType.INT -> IntPropertyValue(valueString.toInt())
                // FLOAT and DOUBLE both produce a FloatPropertyValue, so a double string such as
                // "0.1234567891" loses precision beyond float.
                PropertyValueType.FLOAT, PropertyValueType.DOUBLE -> FloatPropertyValue(
                    valueString.toFloat()
                )
                PropertyValueType.REMAP ->
                    moshi.adapter(RemapKeyFramePropertyValue::class.java)
                        .fromJson(valueString)
                else -> StringPropertyValue(valueString)
            }
            // A JSON adapter returns null for the literal "null", and the raw text is then kept as
            // a StringPropertyValue.
            return result ?: StringPropertyValue(valueString)
        }

        @Throws(IOException::class)
        fun parseKeyFrames(json: String): List<KeyFrame> {
            // Empty input gives a new empty list without building Moshi.
            if (json.isEmpty()) return ArrayList()
            val builder = Moshi.Builder()
            // Both factories are registered before build(), so the List<KeyFrame<PropertyValue>>
            // adapter can resolve the PropertyValue elements through them.
            builder.add(PropertyAdapterFactory(15))
            builder.add(PropertyAdapterFactory(16))
            val moshi = builder.build()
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
            // A JSON "null" top-level value also yields an empty list; malformed JSON throws from
            // fromJson.
            return adapter.fromJson(json) ?: ArrayList()
        }

        /**
         * Keeps the scopes of [list] that are neither null nor [MemberScope.Empty].
         */
        fun filterNonEmptyScopes(list: ArrayList<MemberScope?>): SmartList<MemberScope> {
            val result = SmartList<MemberScope>()
            for (scope in list) {
                // MemberScope.Empty is a singleton, so its instance is filtered out along with
                // null entries.
                if (scope != null && scope != MemberScope.Empty.INSTANCE) {
                    result.add(scope)
                }
            }
            return result
        }

        /** Wraps [substitution] so that projections are captured (kotlin-reflect's own). */
        fun substituteTypeArguments(substitution: TypeSubstitution): TypeSubstitution =
            CapturedTypeConstructorKt.wrapWithCapturingSubstitution(substitution, true)

        /**
         * Returns the union of both collections, reusing [collection1] when it is already a [LinkedHashSet].
         */
        fun mergeCollections(
            collection1: Collection<*>?,
            collection: Collection<*>
        ): Collection<*>? =
            when {
                // An empty second collection returns collection1 unchanged, which may be null.
                // Otherwise, for [a, b] and [b, c] the result is {a, b, c}, keeping first-seen
                // order and dropping duplicates.
                collection.isEmpty() -> collection1
                collection1 == null -> collection
                // This mutates the caller's set in place, so any other holder of collection1 sees
                // the added elements.
                collection1 is LinkedHashSet<*> -> (collection1 as LinkedHashSet<Any?>).apply { addAll(collection) }
                else -> LinkedHashSet(collection1).apply { addAll(collection) }
            }

        /**
         * The receiver list supplies the new types and is passed as the first argument to
         * UtilKt.copyValueParameters together with the old parameters and newOwner.
         */
        fun ArrayList<KotlinType>.copyValueParameters(
            oldValueParameters: Collection<ValueParameterDescriptor>,
            newOwner: FunctionDescriptor
        ): List<ValueParameterDescriptor> = UtilKt.copyValueParameters(this, oldValueParameters, newOwner)

        /**
         * Walks up the class and enum supertypes until one of them has a static scope (kotlin-reflect's own).
         */
        fun ClassDescriptor.findParentStaticScope(): LazyJavaStaticClassScope? = UtilKt.getParentJavaStaticClassScope(this)
    }
}
