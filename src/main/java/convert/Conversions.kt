package convert

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** Loads the drawable resource [resourceId] into this view through Glide. */
fun ImageView.loadResourceInto(@DrawableRes resourceId: Int) {
    Glide.with(this).asDrawable().load(resourceId).into(this)
}

/** Loads the image at [uri] into this view through Glide. */
fun ImageView.loadUriInto(uri: Uri) {
    Glide.with(this).asDrawable().load(uri).into(this)
}

/** Loads the image at [url] into this view through Glide. */
fun ImageView.loadUrlInto(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Loads the image at [url] into this view through Glide, showing [placeholder] while it loads and if it fails. */
fun ImageView.loadUrlWithPlaceholder(url: String?, placeholder: android.graphics.drawable.Drawable?) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** This value held in min..max; throws IllegalArgumentException when max is below min. */
fun Float.coerceInFloat(minimumValue: Float, maximumValue: Float): Float = coerceIn(minimumValue, maximumValue)

fun Int.coerceInInt(minimumValue: Int, maximumValue: Int): Int = coerceIn(minimumValue, maximumValue)

fun Int.coerceInIntRange(range: IntRange): Int = coerceIn(range)

/** The full width of the display in pixels, system bars included. */
fun Context.getScreenWidth(): Float {
    val metrics = DisplayMetrics()
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getRealMetrics(metrics)
    return metrics.widthPixels.toFloat()
}

/** The colour of the resource [colorRes] under this view's context. */
@ColorInt
fun View.getColorRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** This colour resource's colour, read through the application context. */
@ColorInt
fun @receiver:ColorRes Int.color(): Int = ContextCompat.getColor(appcontext.AppContext.get(), this)
