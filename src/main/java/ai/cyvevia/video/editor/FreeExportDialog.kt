/*
 * Fills a dialog builder for the free-export notice: a title formatted with the remaining count, a
 * fixed content text, a single dismissable primary button and an illustration sized in dp and
 * converted to pixels.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import appcontext.AppContext
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogIconInfo
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.ui.dispatch.DialogBuilder

class FreeExportDialog(private val remainingCount: Int) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // The title string resource must contain a format slot that takes remainingCount as its
        // only argument.
        builder.title =
            String.format(
                ContextUtils.getStringRes(
                    R.string.str_free_export_dialog_title,
                    AppContext.get()
                ), remainingCount
            )
        builder.content =
            ContextUtils.getStringRes(R.string.str_free_export_dialog_content, AppContext.get())
        builder.buttonText = ContextUtils.getStringRes(R.string.str_known, AppContext.get())
        builder.dismissable = true
        builder.buttonStyle = "Primary"
        builder.icon =
            DialogIconInfo(
                R.drawable.icon_free_export_guide,
                ContextUtils.dpToPx(164),
                ContextUtils.dpToPx(104)
            )
    }
}
