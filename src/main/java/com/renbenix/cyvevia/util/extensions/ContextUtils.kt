/*
 * Helpers for Android UI code: dp and sp to pixel conversion from the system display metrics,
 * checks on the first configured locale and layout direction, image tinting, immersive system
 * bars, English number formatting and string lookup. The only mutable state is cachedScreenSize,
 * which holds the first non-zero size that getScreenSize measures. The members after getStringRes
 * are aliases that take the receiver as a parameter or expose a conversion as a property, and each
 * delegates to one of the functions above it. Their @JvmName annotations keep their JVM signatures
 * apart from those of the extension forms.
 */
package com.renbenix.cyvevia.util.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.icu.number.NumberFormatter
import android.icu.number.Precision
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import appcontext.AppContext
import compat.VersionUtils as CyveviaUtils
import java.util.Locale

object ContextUtils {
    /**
     * Size(0, 0) means not yet measured; getScreenSize measures again while either side is 0, so
     * assigning Size(0, 0) here makes the next call measure afresh.
     */
    var cachedScreenSize = Size(0, 0)

    /**
     * Only the first locale of the configuration's list counts, and the result is its ISO language
     * code, such as "en".
     */
    fun getLocaleLanguage(context: Context): String =
        context.resources.configuration.locales[0].language

    /**
     * The receiver is truncated to Int before scaling, and the product is truncated again: at
     * density 2.625, 10 gives 26 (26.25) and 1.5 gives 2 (1 × 2.625). It reads the system display
     * metrics, so it needs no Context.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun Number.dpToPx(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (this.toInt() * displayMetrics.density).toInt()
    }

    /**
     * Keeps the fraction of both the receiver and the result: 1.5 at density 2.0 gives 3.0f.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun Number.dpToPxFloat(): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return this.toFloat() * displayMetrics.density
    }

    /**
     * Once both sides are non-zero the cached size is returned, so later window or orientation
     * changes are not seen until cachedScreenSize is reset.
     */
    fun Context.getScreenSize(): Size {
        if (cachedScreenSize.width != 0 && cachedScreenSize.height != 0) {
            return cachedScreenSize
        }
        // When isUpToAndroid10 is true the size comes from the context's display metrics;
        // otherwise it comes from the window bounds given by currentWindowMetrics, an API 30 call.
        val size = if (CyveviaUtils.isUpToAndroid10(this)) {
            val displayMetrics = resources.displayMetrics
            Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        } else {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowMetrics = wm.currentWindowMetrics
            val bounds = windowMetrics.bounds
            Size(bounds.width(), bounds.height())
        }
        cachedScreenSize = size
        return size
    }

    // Convert sp to px
    @Suppress("NOTHING_TO_INLINE", "SameParameterValue")
    inline fun Int.spToPx(): Float {
        // applyDimension applies the font scale as well as the density and does not round: 16 sp
        // with a scaled density of 3.0 gives 48f.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(), Resources.getSystem().displayMetrics
        )
    }

    /**
     * Compares only the country of the first locale with that of Locale.SIMPLIFIED_CHINESE (CN),
     * so the language is ignored.
     */
    @Suppress("unused")
    fun Context.isSimplifiedChinese(): Boolean {
        return resources.configuration.locales[0].country ==
                Locale.SIMPLIFIED_CHINESE.country
    }

    /**
     * True for any first locale whose language is zh, whatever its country.
     */
    @Suppress("unused")
    fun isChineseLanguage(context: Context): Boolean {
        return getLocaleLanguage(context) == Locale("zh").language
    }

    fun isRtl(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    @Suppress("unused")
    fun AppCompatImageView.tintImage(color: Int) {
        // Does nothing when the view has no drawable. mutate() gives the wrapped drawable its own
        // state, so the tint does not reach other drawables loaded from the same resource.
        drawable?.let {
            val wrapped = DrawableCompat.wrap(it).mutate()
            wrapped.setTint(color)
            setImageDrawable(wrapped)
        }
    }

    /**
     * Lays the activity out behind the system bars with a transparent navigation bar in both light
     * and dark mode, then hides the bars. With the swipe behavior, a swipe from the edge shows
     * them briefly and they hide again on their own.
     */
    fun AppCompatActivity.hideSystemBars() {
        enableEdgeToEdge(
            // navigationBarStyle
            navigationBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT, Color.TRANSPARENT,
            )
        )
        // WindowInsetsControllerCompat to control system bars
        val windowInsetsController = WindowInsetsControllerCompat(
            window, window.decorView
        )
        // Configure the behavior of the hidden system bars
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    // Formats the float in English with a precision chosen by precisionType
    fun formatNumber(number: Float, precisionType: Int): String {
        val locale = Locale.ENGLISH
        // precisionType 1 and 2 give that many decimals and any other value gives 4, in both
        // branches; the English locale keeps a dot as the decimal separator whatever the device
        // locale, so 2.5 with type 2 gives "2.50".
        if (CyveviaUtils.isUpToAndroid10(number)) {
            return when (precisionType) {
                1 -> String.format(locale, "%.1f", number)
                2 -> String.format(locale, "%.2f", number)
                else -> String.format(locale, "%.4f", number)
            }
        }

        val formatter = if (CyveviaUtils.isUpToAndroid10(this)) {
            null
        } else {
            // fixedFraction rounds or pads to exactly the given count: 1.23456 with type 0 gives
            // "1.2346", and 3 with type 1 gives "3.0".
            val baseFormatter = NumberFormatter.with()
                .precision(
                    when (precisionType) {
                        1 -> Precision.fixedFraction(1)
                        2 -> Precision.fixedFraction(2)
                        else -> Precision.fixedFraction(4)
                    }
                )

            baseFormatter
                .locale(locale)
        }

        // FormattedNumber.toString returns the formatted text.
        return formatter?.format(number).toString()
    }

    /**
     * Width, then "x", then height, e.g. "1080x1920".
     */
    @Suppress("unused")
    fun formatSize(size: Size): String {
        return "${size.width}x${size.height}"
    }

    /**
     * Resolves the string through the given context's resources, so the language follows that
     * context's configuration.
     */
    @JvmStatic
    fun getStringRes(
        @StringRes resId: Int,
        context: Context,
    ): String = context.getString(resId)

    // The forms below take the receiver of the members above as an argument, as the callers
    // write them (ContextUtils.dpToPx(16), R.string.x.getStringRes(context)).
    @JvmName("dpToPxOf")
    fun dpToPx(value: Number): Int = value.dpToPx()

    @JvmName("dpToPxFloatOf")
    fun dpToPxFloat(value: Number): Float = value.dpToPxFloat()

    fun dp(value: Number): Int = value.dpToPx()

    /** 24.dp() and 24.dp are 24.dpToPx(). */
    @JvmName("dpOf")
    fun Number.dp(): Int = dpToPx()

    /**
     * The getter is renamed because its default JVM name, getDp(Number), is already taken by getDp
     * below.
     */
    val Number.dp: Int
        @JvmName("dpProperty") get() = dpToPx()

    @JvmName("getLocaleLanguageOf")
    fun Context.getLocaleLanguage(): String = getLocaleLanguage(this)

    /**
     * getDp, dp2Px, dp and dpToPx(value) all return the same truncated dp-to-px value.
     */
    fun getDp(value: Number): Int = value.dpToPx()

    fun dp2Px(value: Number): Int = value.dpToPx()

    @JvmName("spToPxOf")
    fun spToPx(value: Int): Float = value.spToPx()

    fun sp(value: Int): Float = value.spToPx()

    @JvmName("getScreenSizeOf")
    fun getScreenSize(context: Context): Size = context.getScreenSize()

    @JvmName("isSimplifiedChineseOf")
    fun isSimplifiedChinese(context: Context): Boolean = context.isSimplifiedChinese()

    @JvmName("tintImageOf")
    fun tintImage(view: AppCompatImageView, color: Int) = view.tintImage(color)

    @JvmName("hideSystemBarsOf")
    fun hideSystemBars(activity: AppCompatActivity) = activity.hideSystemBars()

    @JvmStatic
    fun getString(@StringRes resId: Int, context: Context): String = getStringRes(resId, context)

    fun getLocalizedString(@StringRes resId: Int, context: Context): String =
        getStringRes(resId, context)

    /**
     * Falls back to AppContext.get() when no context is passed, so callers may omit it.
     */
    @JvmName("getStringResOf")
    fun @receiver:StringRes Int.getStringRes(context: Context = AppContext.get()): String =
        getStringRes(this, context)

    /** dpToPx as a property: 64.pxValue is 64.dpToPx(). */
    val Number.pxValue: Int
        get() = dpToPx()

    /** dpToPxFloat as a property. */
    val Number.pxFloatValue: Float
        get() = dpToPxFloat()

    /**
     * Reads through getScreenSize, so it shares its cache.
     */
    val Context.screenSizeValue: Size
        get() = getScreenSize()
}
