package app.content.util

import ai.cyvevia.video.R
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ExceptionInfo
import effectmapping.toEffectInfo as effectProperties
import effectmapping.toGroupEffectGroup

/** Checks of the dependency wiring and formatting used with project content. */
object ProjectContentUtils {
    private val contentMoshi by lazy {
        com.squareup.moshi.Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
    }

    /** [content] of a layer of [type] as the JSON of its own class. */
    @JvmStatic
    fun toFileJson(content: com.renbenix.cyvevia.model.domain.Content, type: com.renbenix.cyvevia.model.domain.LayerType): String =
        contentMoshi.adapter(content.javaClass).toJson(content)
    /**
     * [value] itself; a @Provides method that returned null throws NullPointerException, as Dagger's
     * generated factories do.
     */
    @JvmStatic
    fun <T> checkProvidesNonNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /**
     * A new effect [effectId] made from an effect package: enabled, with the package's parameters at
     * their defaults (effectmapping.toEffectInfo) and its parameter groups; the UI dot starts hidden.
     */
    @JvmStatic
    fun toEffectInfo(effectPackage: app.model.EffectPackage, effectId: String): app.timeline2.Effect =
        app.timeline2.Effect(
            effectPackage.effectKey, effectId, effectPackage.type, effectPackage.name,
            effectPackage.renderDataFilePath ?: "",
            effectPackage.effectProperties(effectId),
            effectPackage.groupParams?.mapNotNull { it.toGroupEffectGroup() },
            true, false, effectPackage.isVip
        )

    /** The RGB of [color] as six upper-case hex digits, alpha dropped: 0xFF1A2B3C gives "1A2B3C". */
    @JvmStatic
    fun toHexColorString(color: Int): String = String.format("%06X", color and 0xFFFFFF)

    /**
     * Tells the user that a shared link can't be opened where the app is now (a page is pushed over
     * the main page): a one-button dialog.
     */
    @JvmStatic
    fun showUnsupportedDialog(activity: FragmentActivity) {
        val info = DialogInfo2(
            content = activity.getString(R.string.str_deep_link_unsupported),
            positiveText = activity.getString(R.string.confirm),
        )
        val fragment = SingleOperationDialogFragment()
        fragment.arguments = bundleOf("p_dialog_info" to info)
        fragment.show(activity.supportFragmentManager, "unsupported_link")
    }

    /**
     * The display name of the content at [uri] (else its last path segment) and its extension
     * (else the one its MIME type maps to; "" when neither gives one). Null when there is no name.
     */
    @JvmStatic
    fun getFileNameInfo(context: Context, uri: Uri): ExceptionInfo? {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment
            ?: return null
        val extension = name.substringAfterLast('.', "").ifEmpty {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: ""
        }
        return ExceptionInfo(name, extension)
    }
}
