package app.content.util

import ai.cyvevia.video.R
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2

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
}
