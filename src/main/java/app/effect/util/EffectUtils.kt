/*
 * Groups static helpers in the companion of an abstract class: prefix stripping and
 * resolver-context builders over Kotlin reflection internals, parsing and serializing effect
 * property values, hex conversion, click debouncing, a cached class loader read from a named
 * background thread, event reporting and opening the purchase screen. Strings become property
 * values through parseStringToPropertyValue, which wraps parseValueToPropertyValue and falls back
 * to a string value on any failure. toEffectPropertyEntity serializes the value, UI bounds and
 * shader bounds back out. loaderThread and classLoader form a cache that only the synchronized
 * getDynamiteClassLoader reads and writes. toHexBytes reverses bytesToHex.
 */
package app.effect.util

import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.collect.EventReporter
import app.concurrent.PriorityThread
import app.data.entity.EffectPropertyEntity
import app.helper.AppHelper
import app.timeline2.EffectProperty
import app.ui.ClickDispatcher
import app.util2.AppUtils
import com.dormelia.demo.effectmodel.UnityParamValueType
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.squareup.moshi.Moshi
import java.io.IOException
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import log.AppLogger

/**
 * Every shown helper lives in the companion and is reachable without an instance; subclasses only
 * have to supply resolveNames.
 */
abstract class EffectUtils {
    companion object {

         var debugMode = false
        /**
         * Holds the thread that getDynamiteClassLoader found or started; it stays null while the
         * main thread has no thread group, so the lookup runs again on the next call.
         */
        var loaderThread: Thread? = null
        /**
         * Cached result of getDynamiteClassLoader; once it is non-null the thread lookup is
         * skipped for good.
         */
        var classLoader: ClassLoader? = null
        var loaderInitialized = false

        /**
         * Strips prefix from name and decapitalizes the rest, or swaps the prefix for
         * shouldRemoveQuotes. It returns null for special names, for names that don't start with
         * prefix, for names equal to prefix, for names with a lowercase letter right after it, and
         * for results that aren't valid identifiers.
         */
        fun stripPrefixName(
            name: Name,
            prefix: String,
            shouldTrim: Boolean = true,
            shouldRemoveQuotes: String? = null,
        ): Name? {
            if (name.isSpecial) return null
            val identifier = name.identifier
            if (!identifier.startsWith(prefix) || identifier.length == prefix.length) return null
            val charAfterPrefix = identifier[prefix.length]
            // A lowercase letter right after the prefix means the prefix is part of a longer word,
            // e.g. "getter" with "get", so the name does not match.
            if (charAfterPrefix in 'a'..'z') return null
            shouldRemoveQuotes?.let {
                // The replacement is joined to the remainder unchanged: "getFoo" with prefix "get"
                // and replacement "set" becomes "setFoo" without any decapitalizing.
                return Name.identifier("$it${identifier.removePrefix(prefix)}")
            }
            // With trimming off, a matching name comes back as it was, prefix included.
            if (!shouldTrim) return name
            var trimmedIdentifier: String = identifier.removePrefix(prefix)
            if (trimmedIdentifier.isNotEmpty() && trimmedIdentifier[0] in 'A'..'Z') {
                // A run of capitals is treated as an acronym. For "getURLValue" the remainder
                // "URLValue" first has a non-capital at index 4, so "URL" is lowercased and
                // "Value" kept, giving "urlValue"; a remainder of all capitals such as "URL"
                // becomes "url".
                if (trimmedIdentifier.length != 1 && trimmedIdentifier[1] in 'A'..'Z') {
                    // 找到第一个非大写字符的索引
                    val indexOfFirstNonUppercase: Int? = (trimmedIdentifier.indices).firstOrNull { trimmedIdentifier[it] !in 'A'..'Z' }

                    trimmedIdentifier = if (indexOfFirstNonUppercase != null) {
                        // 将开头连续的大写字母（最后一个除外）转为小写
                        val endIndexToLowerCase = indexOfFirstNonUppercase - 1
                        CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(trimmedIdentifier.substring(0, endIndexToLowerCase)) + trimmedIdentifier.substring(endIndexToLowerCase)
                    } else {
                        // 如果全部是大写字母，直接全部转为小写
                        CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(trimmedIdentifier)
                    }
                } else if (trimmedIdentifier.isNotEmpty() && trimmedIdentifier[0] in 'A'..'Z') {
                    // 如果仅是单个大写字母开头（长度可以为 1），则直接转换为小写
                    trimmedIdentifier = trimmedIdentifier[0].lowercaseChar() + trimmedIdentifier.substring(1)
                }
            }

            // 验证结果是否仍然是合法的 Name
            return if (Name.isValidIdentifier(trimmedIdentifier)) Name.identifier(trimmedIdentifier) else null
        }

        /**
         * Vectors and colors are read as JSON through Moshi adapters and numbers through the
         * Kotlin parsers. A JSON null falls back to a string value. Bad JSON and a bad INT throw
         * to the caller.
         */
        @Throws(IOException::class)
        fun parseValueToPropertyValue(type: PropertyValueType, valueString: String, moshi: Moshi): PropertyValue {
            val value: PropertyValue? = when (type) {
                PropertyValueType.VECTOR2 -> moshi.adapter(Vector2::class.java).fromJson(valueString)
                PropertyValueType.VECTOR3 -> moshi.adapter(Vector3::class.java).fromJson(valueString)
                PropertyValueType.VECTOR4 -> moshi.adapter(Vector4::class.java).fromJson(valueString)
                PropertyValueType.COLOR -> moshi.adapter(Color::class.java).fromJson(valueString)
                PropertyValueType.INT -> IntPropertyValue(valueString.toInt())
                // DOUBLE is stored as a float too. An unparsable float becomes 0f without
                // throwing, so "abc" as FLOAT gives 0f, while "abc" as INT throws.
                PropertyValueType.DOUBLE, PropertyValueType.FLOAT -> {
                    val floatValue = try {
                        valueString.toFloat()
                    } catch (e: NumberFormatException) {
                        0f
                    }
                    FloatPropertyValue(floatValue)
                }

                else -> StringPropertyValue(valueString)
            }
            return value ?: StringPropertyValue(valueString)
        }

        /**
         * An empty string skips parsing and never builds Moshi. Any other failure, e.g. "abc" as
         * INT, is recorded as a non-fatal with the type and text, and the same text comes back as
         * a string value.
         */
        fun parseStringToPropertyValue(type: PropertyValueType, valueString: String): PropertyValue {
            if (valueString.isEmpty()) {
                return StringPropertyValue(valueString)
            }
            val moshi: Moshi = Moshi.Builder().build()
            return runCatching {
                parseValueToPropertyValue(type, valueString, moshi)
            }.onFailure { e ->
                // 记录异常
                AppLogger.crashlytics().recordException(
                    Throwable(
                        "fromValueString failed, valueType = $type, valueString = $valueString",
                        e
                    )
                )
            }.getOrDefault(StringPropertyValue(valueString))
        }



        fun EffectProperty.toEffectPropertyEntity(projectId: String): EffectPropertyEntity {
            val value = this.value
            val valueString = this.value.toString()
            // The string form of a VECTOR4 is expected to contain "x"; if it does not, a non-fatal
            // is logged but the entity is still built.
            if (this.valueType == PropertyValueType.VECTOR4 && !valueString.contains("x")) {
                AppLogger.crashlytics()
                    .recordException(Throwable("EffectPropertyEntity.asEffectPropertyEntity failed, property = $this"))
            }
            // Some fields are renamed on the way: isVisible goes to curveEnable, effectGuid to
            // effectId, packageGuid to packageEffectId, sortOrder to uiIndex and extra to
            // uiMarkLine.
            return EffectPropertyEntity(
                name = name,
                value = value.serialize(),
                valueType = valueType,
                curveEnable = isVisible,
                effectId = effectGuid,
                packageEffectId = packageGuid,
                key = key,
                uiType = uiType,
                uiItems = options?.mapValues { (it.value as? PropertyValue)?.serialize() ?: it.value.toString() },
                uiIndex = sortOrder,
                uiMaxValue = uiMaxValue.serialize(),
                uiMinValue = uiMinValue.serialize(),
                uiValueStep = uiValueStep.serialize(),
                uiDefaultValue = uiDefaultValue.serialize(),
                shaderMax = shaderMax.serialize(),
                shaderMin = shaderMin.serialize(),
                projectId = projectId,
                uiMarkLine = extra
            )
        }

        /**
         * Exposed as a static method so Java callers can build a Kotlin Pair with a Serializable
         * second element.
         */
        @JvmStatic
        fun pairOf(fst: String, snd: Serializable): Pair<String, Serializable> {
            return (fst to snd)
        }

        /**
         * The caller does the overflow check itself and passes the outcome; a false flag throws
         * with the method name and both operands, e.g. "overflow: add(9, 9)".
         */
        fun checkNoOverflow(isValid: Boolean, methodName: String, a: Long, b: Long) {
            if (!isValid) {
                throw ArithmeticException("overflow: $methodName($a, $b)")
            }
        }

        /**
         * Zero passes; only negative values throw, e.g. "size (-1) must be >= 0".
         */
        fun requireNonNegative(value: Long, name: String) {
            if (value >= 0) {
                // ignore
            } else {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        /**
         * Null and empty input both give an empty string; the output uses lowercase hex digits,
         * two per byte.
         */
        fun bytesToHex(bArr: ByteArray?): String {
            if (bArr == null || bArr.isEmpty()) {
                return ""
            }
            val sb = StringBuilder()
            for (b in bArr) {
                // Masking with 255 turns a signed byte such as -1 into 255, so it prints as "ff"
                // and not as the sign-extended int.
                val toHexString = Integer.toHexString(b.toInt() and 255)
                // Single digits get a leading zero, e.g. 10 prints as "0a", so every byte takes
                // exactly two characters.
                if (toHexString.length == 1) {
                    sb.append('0')
                }
                sb.append(toHexString)
            }
            return sb.toString()
        }

        // 将十六进制字符串按每两个字符转换为一个字节，出错时返回空数组
        fun toHexBytes(hex: String?): ByteArray {
            if (TextUtils.isEmpty(hex)) {
                return ByteArray(0)
            }
            val upperHex: String
            try {
                // Uppercasing turns "1f" into "1F"; Byte.decode reads "0xF" either way, so each
                // character becomes a value from 0 to 15.
                upperHex = hex!!.uppercase(Locale.ENGLISH)
            } catch (e1: Throwable) {
                e1.message
                return ByteArray(0)
            }
            // The count rounds down, so the last character of odd-length input is dropped.
            val count = upperHex.length / 2
            val result = ByteArray(count)
            try {
                val bytes = upperHex.toByteArray(charset("UTF-8"))
                for (i in 0 until count) {
                    val index = i * 2
                    // The high digit is shifted left four places. For "FF" the shift gives 240,
                    // which narrows to -16; XOR with a low digit of 15 then gives -1. The two
                    // digits never share bits, so the XOR acts as an OR.
                    val high = (java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[index]), charset("UTF-8"))).toInt() shl 4).toByte()
                    val low = java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[index + 1]), charset("UTF-8")))
                    result[i] = (high.toInt() xor low.toInt()).toByte()
                }
                return result
            } catch (e1: UnsupportedEncodingException) {
                e1.message
                return ByteArray(0)
            } catch (e1: NumberFormatException) {
                e1.message
                return ByteArray(0)
            }
        }

        /**
         * Stores the interval in the view's tags under a fixed key, then installs a
         * ClickDispatcher that wraps the block. A View keeps a single click listener, so each call
         * replaces the one set before.
         */
        fun View.setDebouncedClickListener(debounceMs: Long, block: (View) -> Unit) {
            setTag(1123461123, debounceMs) // 存储防抖时间
            setOnClickListener(ClickDispatcher(16, this, block))
        }

        /**
         * Uses a fixed interval of 600 ms.
         */
        fun View.setThrottledClickListener(block: (View) -> Unit) {
            setDebouncedClickListener(600, block) // 600 ms 防抖
        }


        /**
         * Finds or creates a thread group named "dynamiteLoader" under the main thread's group.
         * Inside it, it finds or starts a thread named "GmsDynamite" and returns that thread's
         * context class loader. A non-null result is cached; a null result is retried on every
         * call.
         */
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (classLoader == null) {
                var thread: Thread? = loaderThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    val parent: ThreadGroup? = Looper.getMainLooper().thread.threadGroup
                    if (parent == null) {
                        thread = null
                    } else {
                        // Locking on the Void class object makes the group and thread lookup
                        // exclusive with any other code that locks the same object.
                        synchronized(Void::class.java) {
                            try {
                                // The counts are only estimates, so enumerate may leave trailing
                                // slots null; the name checks use ?. for this reason.
                                val threadGroupArr = arrayOfNulls<ThreadGroup>(parent.activeGroupCount())
                                parent.enumerate(threadGroupArr)
                                var threadGroup: ThreadGroup? = null
                                for (threadGroup3 in threadGroupArr) {
                                    if ("dynamiteLoader" == threadGroup3?.name) {
                                        threadGroup = threadGroup3
                                        break
                                    }
                                }
                                if (threadGroup == null) {
                                    threadGroup = ThreadGroup(parent, "dynamiteLoader")
                                }
                                val threadArr = arrayOfNulls<Thread>(threadGroup.activeCount())
                                threadGroup.enumerate(threadArr)
                                for (thread2 in threadArr) {
                                    if ("GmsDynamite" == thread2?.name) {
                                        thread = thread2
                                        break
                                    }
                                }
                                if (thread == null) {
                                    val newThread = PriorityThread(threadGroup, "GmsDynamite")
                                    thread = newThread
                                    // The new thread starts with a null context class loader, so
                                    // the returned loader is whatever that thread holds at the
                                    // moment it is read.
                                    newThread.contextClassLoader = null
                                    newThread.start()
                                }
                            } catch (e: SecurityException) {
                                e.message
                            }
                        }
                    }
                    loaderThread = thread
                }
                val lockThread = thread
                if (lockThread != null) {
                    synchronized(lockThread) {
                        try {
                            // loaderThread is the same thread as lockThread at this point, because
                            // both come from the lookup above.
                            loader = loaderThread!!.contextClassLoader
                        } catch (e4: SecurityException) {
                            e4.message
                        }
                    }
                }
                classLoader = loader
            }
            return classLoader
        }

        /**
         * Returns "" when there is no app context, when the package is missing or on any error. It
         * can also return null, because versionName may itself be null.
         */
        fun getLegacyApiPackageVersionName(packageName: String): String? {
            val context = AppHelper.appContext ?: return ""
            return try {
                context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.message
                ""
            } catch (e2: Exception) {
                e2.message
                ""
            } catch (e3: Throwable) {
                ""
            }
        }

        /**
         * Builds a new context that shares the components. A new type parameter resolver is made
         * with index 0 only when typeParametersOwner is given; otherwise the current one is kept.
         * The qualifier block is handed to AppUtils.createLazy with LazyThreadSafetyMode.NONE and
         * is not run here.
         */
        fun LazyJavaResolverContext.withTypeParameterResolver(
            descriptor: ClassOrPackageFragmentDescriptor,
            typeParametersOwner: JavaClass? = null
        ): LazyJavaResolverContext {
            val detainedAnnotations = AppUtils.createLazy(LazyThreadSafetyMode.NONE) { ContextKt.computeNewDefaultTypeQualifiers(this, descriptor.annotations) }
            return LazyJavaResolverContext(
                components,
                typeParametersOwner?.let { LazyJavaTypeParameterResolver(this, descriptor, it, 0) }
                    ?: typeParameterResolver,
                detainedAnnotations
            )
        }

        /**
         * For "(1, 0.5, 0, 1)" with names r, g, b, a, the trimmed parts are paired in order and
         * the map text {"r"=1, ...} becomes {"r":1, "g":0.5, "b":0, "a":1}. Extra parts or extra
         * names are dropped, and every "=" in the text is replaced, values included.
         */
        fun mapComponentsToNames(input: String, names: List<String>): String {
            val components = input.removeSurrounding("(", ")")
                .split(",")

            val result = names.take(components.size).mapIndexed { index, name ->
                name to components[index].trim()
            }.toMap()

            return result.toString().replace("=", ":")
        }

        /**
         * Integers that are not in UnityParamValueType.map give null and fall to the else branch,
         * so the value comes back unchanged.
         */
        fun normalizeUnityParamValue(unityParamValueType: Int, value: String): String {
            return when(UnityParamValueType.map[unityParamValueType]) {
                UnityParamValueType.COLOR ->   mapComponentsToNames(value, listOf("\"r\"", "\"g\"", "\"b\"", "\"a\""))
                UnityParamValueType.VEC4 -> mapComponentsToNames(value, listOf("\"x\"", "\"y\"", "\"z\"", "\"w\""))
                else -> value
            }
        }


        /**
         * 使用额外的注解创建新的上下文；注解为空时返回自身。
         */
        fun LazyJavaResolverContext.withAdditionalAnnotations(additionalAnnotations: Annotations): LazyJavaResolverContext {
            if (additionalAnnotations.isEmpty()) return this
            // Keeps the components and the type parameter resolver; only the default qualifiers
            // are recomputed, from the added annotations.
            return LazyJavaResolverContext(
                components,
                typeParameterResolver,
                AppUtils.createLazy(LazyThreadSafetyMode.NONE) { ContextKt.computeNewDefaultTypeQualifiers(this, additionalAnnotations) }
            )
        }

        fun reportOverlayPanelAction(
            source: GenOverlayPanelAction.Source,
            category: String,
            contentId: String,
            action: GenOverlayPanelAction.Action,
        ) {
            // The overlay action is sent as edit panel data: the data carries the event name
            // "overlay_panel_action" and the report goes under "edit_panel_action", with the wire
            // values of source and action.
            EventReporter.report(
                GenEditPanelAction.EditPanelActionData(
                    "overlay_panel_action",
                    null,
                    source.value,
                    category,
                    contentId,
                    action.value
                ),
                "edit_panel_action"
            )
        }

        /**
         * Starts the purchase screen with the page type and source page as extras, using
         * slide_bottom_in as the enter animation and nothing as the exit animation.
         */
        @JvmStatic
        fun openVipPurchase(activity: Activity, pageType: VipPurchasePageType, sourcePage: source_page) {
            val intent = Intent(activity, VipPurchaseActivity::class.java).apply {
                putExtra("page_type", pageType)
                putExtra("source_page", sourcePage)
            }
            activity.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_bottom_in, R.anim.nothing).toBundle()
            )
        }

        /**
         * [View.setDebouncedClickListener] for Java callers (EffectUtils.setDebouncedClickListener(view,
         * ms, handler)); [block] is a (View) -> Unit.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun setDebouncedClickListener(view: View, debounceMs: Long, block: Any) =
            view.setDebouncedClickListener(debounceMs, block as (View) -> Unit)
    }



    /**
     * None of the companion helpers call this member; it is up to subclasses to define what it
     * returns.
     */
    abstract fun resolveNames(typeName: String, candidates: List<String>): List<String>
}
