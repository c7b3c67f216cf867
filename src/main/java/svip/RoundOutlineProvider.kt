/*
 * Clips a view to a rounded rectangle sized from the dialog's constraint layout, with a 24dp
 * corner radius.
 */
package svip

import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import com.renbenix.cyvevia.util.extensions.ContextUtils

class RoundOutlineProvider(val dialog: SVipPurchasePromptDialog) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        // Width and height are read on each outline request, so the bounds follow the layout's
        // current size.
        if (outline != null) {
            outline.setRoundRect(Rect(0, 0, dialog.binding.constraint.width, dialog.binding.constraint.height), ContextUtils.dpToPxFloat(24))
        }
    }
}
