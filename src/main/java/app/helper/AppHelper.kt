/*
 * Collects app-wide helpers in one singleton. There is a size-capped append log fed by
 * logThrowable through appendLog, an RC4 byte transform, null-ordering comparison and
 * overflow-checked addition. Network failures are mapped to AccountError by reading the server's
 * error body. logDirectory, logPrefix and logFileName are shared state that must be set before any
 * log line can be written. showRenewalDialog suspends until the user answers a renewal prompt that
 * is tied to the activity lifecycle, and the remaining helpers convert stored effect packages,
 * report curve-panel analytics and trigger haptic feedback.
 */
package app.helper

import app.record.EffectHistoryRecord
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import app.cyvevia.convert.CommonUtils
import app.collect.EventReporter
import app.data.entity.EffectPackageEntity
import app.model.OpsEffectPackage
import appcontext.AppContext as AppUtil
import app.throwable.ThrowableSuppressionHelper
import app.vip.model.VipProductInfo
import account.AccountError
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.VibrationType
import com.squareup.moshi.Moshi
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.net.UnknownHostException
import java.net.UnknownServiceException
import kotlin.coroutines.resume
import ai.video.cyvevia.api.user.data.ErrorResponse

object AppHelper {

    var appContext: Context? = null
    /**
     * Directory, line prefix and file name used by appendLog; while the prefix or the file name is
     * blank, appendLog returns without writing anything.
     */
    var logDirectory = ""
    var logPrefix = ""
    var logFileName = ""

    /**
     * 打印日志的方法
     */
    @Synchronized
    fun logThrowable(e: Throwable?) {
        // A null throwable still produces a log line, with an empty entry after the prefix.
        val error: String = if (e != null) {
            val errors = StringWriter()
            e.printStackTrace(PrintWriter(errors))
            errors.toString()
        } else {
            ""
        }
        val args = ArrayList<String>().apply {
            add(error)
        }
        // appendLog is also synchronized on AppHelper, and the monitor is reentrant, so this
        // nested call runs while the lock is already held without blocking.
        appendLog(args)
    }

    @Synchronized
    fun appendLog(args: ArrayList<String>) {
        if (CommonUtils.isBlank(logFileName) || CommonUtils.isBlank(logPrefix)) {
            return
        }
        // Each line is the prefix, then ", " before every argument, then a newline; for example,
        // prefix P with args [a, b] gives "P, a, b".
        val buffer = StringBuffer()
        buffer.append(logPrefix)
        args.forEach { arg ->
            buffer.append(", $arg")
        }
        buffer.append("\n")
        try {
            val directory = File(logDirectory)
            if (!directory.exists()) {
                // The directory is created first because createNewFile fails when the parent
                // directory does not exist.
                directory.mkdirs()
            }
            val file = File(logDirectory, logFileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            val length = file.length()
            // Caps the file near 50 KiB, with the new text measured in chars rather than bytes.
            // For example, a 51000-byte file plus a 300-char line gives 51300 > 51200, so the file
            // is truncated and then holds only the new line; otherwise the line is appended.
            val fw = if (length + buffer.length <= 50 * 1024) {
                FileWriter(file, true)
            } else {
                FileWriter(file)
            }
            fw.use {
                it.write(buffer.toString())
                it.flush()
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Runs RC4: the key schedule builds a 256-entry permutation from the embedded key, then each
     * byte of s is XORed with the keystream. s is changed in place and the same array is returned,
     * and the state starts fresh on every call, so a second call on the output restores the input.
     */
    fun rc4Transform(s: ByteArray): ByteArray? {
        val state = EffectHistoryRecord(2)
        state.sBox = IntArray(256)
        var i = 0
        while (i < 256) {
            (state.sBox as IntArray)[i] = i
            i++
        }
        state.x = 0
        state.y = 0
        val chaos = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
        var j = 0
        var k = 0
        i = 0
        try {
            while (i < 256) {
                // Key characters are read in order and k wraps at 256; if the key is shorter than
                // an index reached, the out-of-range read is caught below and the method returns
                // null.
                j = (j + (state.sBox as IntArray)[i] + chaos[k++].toInt()) % 256
                exchange(state.sBox as IntArray, i, j)
                k %= 256
                i++
            }
        } catch (e: Exception) {
            return null
        }
        i = 0
        var x = 0
        var y = 0
        while (i < s.size) {
            // Output step: advance x, add S[x] into y, swap the two entries, and take
            // S[(S[x]+S[y]) mod 256] as the keystream byte; every entry stays in 0..255, so each
            // index stays in range.
            x = (x + 1) % 256
            y = (y + (state.sBox as IntArray)[x]) % 256
            exchange(state.sBox as IntArray, x, y)
            val dByte = (((state.sBox as IntArray)[((state.sBox as IntArray)[x] + (state.sBox as IntArray)[y]) % 256]) xor (s[i].toInt()))
            s[i] = dByte.toByte()
            i++
        }
        state.x = x
        state.y = y
        return s
    }

    /**
     * Swaps two entries of the permutation in place; the array must be non-null.
     */
    private fun exchange(sBox: IntArray?, x: Int, y: Int) {
        val t = sBox!![x]
        sBox[x] = sBox[y]
        sBox[y] = t
    }

    /** Adds a suppressed exception to this exception.  */
    fun addSuppressedException(
            to: Throwable,
            suppressed: Throwable
    ) {
        // Throwable.addSuppressed throws IllegalArgumentException when an exception is added to
        // itself, so that case returns early.
        if (to === suppressed) {
            return
        }
        val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
        // Below API 19, Throwable.addSuppressed is not available on Android, so the call goes
        // through the reflected method held by ThrowableSuppressionHelper, and nothing happens
        // when that is null.
        if (sdkVersion != null && sdkVersion < 19) {
            val method = ThrowableSuppressionHelper.addSuppressedMethod
            method?.invoke(to, suppressed)
        } else {
            to.addSuppressed(suppressed)
        }
    }

    fun isAuthFailure(e: HttpException): Boolean {
        // Checks the code inside the parsed error body, not the HTTP status; with no body, or a
        // body that fails to parse, the code is null and the result is false.
        val code = e.parseErrorResponse()?.code
        return code == 401 || code == 420 || code == 10532
    }

    fun checkedAdd(first: Int, second: Int): Int {
        // Adds in Long so overflow can be detected; for example, 2147483647 + 1 gives 2147483648,
        // which wraps to -2147483648 as an Int, differs from the sum, and throws.
        val sum = first.toLong() + second
        val result = sum.toInt()
        if (sum != result.toLong()) {
            throw ArithmeticException("overflow: checkedAdd($first, $second)")
        }
        return result
    }

    /** Compares two values, ordering null before any non-null value. */
    @Suppress("UNCHECKED_CAST")
    fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
        // The same reference, including both arguments being null, returns 0 before the null
        // checks run.
        if (first === second) {
            return 0
        }
        if (first == null) {
            return -1
        }
        if (second == null) {
            return 1
        }
        // Values of runtime types that cannot be compared with each other make compareTo throw
        // ClassCastException.
        return (first as Comparable<Any>).compareTo(second)
    }

    /**
     * Copies the stored package field by field. effectType 1 selects Filter and any other value
     * selects Effect; unityEffectType goes through toEffectType, so 104 becomes KR_SPTR_EFFECT.
     */
    fun toResourceModel(entity: EffectPackageEntity) = with(entity) { OpsEffectPackage(
            effectKey,
            id,
            categoryId,
            defaultName,
            iconPath,
            unityEffectType.toEffectType(),
            renderDataUrl,
            if (effectType == 1) EffectResourceType.Filter else EffectResourceType.Effect,
            isVip,
            clientVersion
    ) }

    /**
     * 沿 ContextWrapper 链查找 application
     */
    fun findApplication(context: Context?): Application {
        if (context is Application) return context
        var appContext = context
        // Unwraps baseContext one level at a time and returns the first Application it meets; a
        // null context, or a chain that ends in a context that is neither, reaches the throw.
        while (appContext is ContextWrapper) {
            appContext = appContext.baseContext
            if (appContext is Application) return appContext
        }
        throw IllegalStateException("Could not find an Application in the given context: $context")
    }

    fun HttpException.parseErrorResponse(): ErrorResponse? {
        // Returns null when there is no response or error body, and also when Moshi fails to read
        // it; a new Moshi instance is built on each call.
        val source = response()?.errorBody()?.source() ?: return null
        return try {
            Moshi.Builder().build().adapter(ErrorResponse::class.java).fromJson(source)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any code other than 104 or 105 falls back to KR_EFFECT.
     */
    fun Int.toEffectType() = when (this) {
        104 -> EffectType.KR_SPTR_EFFECT
        105 -> EffectType.MOTION_TILE_EFFECT
        else -> EffectType.KR_EFFECT
    }

    fun Throwable.toErrorResult(defaultErrorMessage: String): AccountError {
        return when (this) {
            is HttpException -> {
                // Only codes from the parsed error body choose the message. Unlisted codes, a
                // missing body or a body that fails to parse keep defaultErrorMessage, and the
                // parsed response, possibly null, is carried in the AccountError.
                var errorMessage = defaultErrorMessage
                val errorResponse = this.parseErrorResponse()
                if (errorResponse != null) {
                    when (errorResponse.code) {
                        10536 -> errorMessage = AppUtil.getAppInstance().getString(R.string.phone_num_invalid)
                        10537, 10539 -> errorMessage = AppUtil.getAppInstance().getString(R.string.verify_code_incorrect)
                        10540 -> errorMessage = AppUtil.getAppInstance().getString(R.string.verify_code_limit)
                        10541, 10542 -> errorMessage = AppUtil.getAppInstance().getString(R.string.mobile_exists)
                        401, 420 -> errorMessage = AppUtil.getAppInstance().getString(R.string.invalid_user_info)
                    }
                }
                AccountError(errorMessage, errorResponse)
            }
            is UnknownServiceException -> {
                // Only these two network exception types get their own messages; any other
                // throwable gets defaultErrorMessage with no error response.
                AccountError(AppUtil.getAppInstance().getString(R.string.server_error),
                        null)
            }
            is UnknownHostException -> {
                AccountError(AppUtil.getAppInstance().getString(R.string.str_network_exception),
                        null)
            }
            else -> AccountError(defaultErrorMessage,
                    null)
        }
    }

    fun Throwable.toServerErrorResult(): AccountError {
        // Uses the server_error string as the fallback, so any failure not mapped above reads as a
        // server error.
        return toErrorResult(AppUtil.getAppInstance().getString(R.string.server_error))
    }

    suspend fun showRenewalDialog(
            activity: Activity,
            purchasePlan: VipProductInfo
    ): Boolean {
        // Returns false at once, without showing anything, when the activity is finishing or
        // destroyed, or when it is not a LifecycleOwner.
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        val lifecycleOwner = activity as? LifecycleOwner ?: return false
        // Create and show the dialog
        val period = if (purchasePlan.isYearPeriod()) {
            activity.getString(R.string.hw_year)
        } else {
            activity.getString(R.string.hw_month)
        }
        // A price whose string form is "30.0" becomes "30", and "12.50" becomes "12.5".
        // toPlainString stops stripTrailingZeros output such as 3E+1 from appearing in exponent
        // form; the currency is prefixed with no separator.
        val priceStr = "${purchasePlan.currency}${
            BigDecimal(purchasePlan.price.toString())
                    .stripTrailingZeros()
                    .toPlainString()
        }"
        val message = activity.getString(R.string.hw_renewal_details,
                priceStr,
                period)
        // Resumes once per dialog. A button resumes true or false, and the automatic dismissal
        // after the click finds the continuation inactive. A dismissal by other means, such as the
        // back key or activity destruction, resumes false, except after cancellation, when the
        // continuation is already inactive.
        return suspendCancellableCoroutine { cont ->
            val dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.hw_confirm_renewal)
                    .setMessage(message)
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        cont.resume(false)
                    }
                    .setPositiveButton(R.string.hw_agree_renewal) { _, _ ->
                        cont.resume(true)
                    }
                    .create()
            // Dismisses the dialog when the activity is destroyed, so it does not outlive its
            // window; the dismiss listener then removes this observer.
            val dialogObserver = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    dialog.dismiss()
                }
            }
            dialog.setOnDismissListener {
                lifecycleOwner.lifecycle.removeObserver(dialogObserver)
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
            lifecycleOwner.lifecycle.addObserver(dialogObserver)
            // Cancellation can arrive on any thread, so the dismissal is posted to the UI thread.
            cont.invokeOnCancellation {
                activity.runOnUiThread { dialog.dismiss() }
            }
            dialog.show()
        }
    }

    fun reportCurvePanelAction(
            subElementId: GenCurvePanelAction.SubElementId,
            contentId: String,
            action: GenCurvePanelAction.Action
    ) {
        // Sends one edit_panel_action event whose data carries the name curve_panel_action, the
        // sub-element value, the content id and the action value; two fields are left null.
        EventReporter.report(
           GenEditPanelAction.EditPanelActionData(
                    "curve_panel_action",
                    subElementId.value,
                    null,
                    null,
                    contentId,
                    action.value
            ), "edit_panel_action")
    }

    fun View.vibrate(type: VibrationType) {
        // Feedback is enabled on the view first, and FLAG_IGNORE_GLOBAL_SETTING makes it play even
        // when haptic feedback is turned off in the system settings.
        var vibrationConstant = type.toHapticFeedbackConstant()
        isHapticFeedbackEnabled = true
        performHapticFeedback(vibrationConstant, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /** [toServerErrorResult] of [e], called as a plain function (AppHelper.toServerErrorResult(e)). */
    @JvmName("serverErrorResultOf")
    fun toServerErrorResult(e: Throwable): AccountError = e.toServerErrorResult()
}
