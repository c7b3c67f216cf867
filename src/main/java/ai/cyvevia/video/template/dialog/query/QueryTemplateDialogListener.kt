/*
 * Handles two callbacks for QueryTemplateDialog, acting only through the dialog passed in. A
 * scanner activity result has its "scanContent" string imported as a QR-code import. Window insets
 * pad the dialog root so its content sits above the on-screen keyboard.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.template.ImportChannel

import android.app.Activity.RESULT_OK
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.renbenix.cyvevia.util.extensions.ContextUtils

class QueryTemplateDialogListener(
    private val dialog: QueryTemplateDialog
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {

        // Cancelled or failed scans are ignored.
        if (result.resultCode != RESULT_OK) return

        // A result without data or without the extra returns silently, so nothing is imported.
        val code = result.data?.getStringExtra("scanContent") ?: return

        dialog.importFromCode(code, ImportChannel.QR_CODE)

    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        //处理输入法覆盖的情况
        val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())
        // A keyboard inset under 24dp counts as no keyboard, giving 24dp of padding. For example,
        // at density 3, 24dp is 72px: a bottom inset of 0 gives 72px, and one of 800px gives
        // 872px.
        val imePadding = if (keyboard.bottom < ContextUtils.dpToPx(24)) {
            ContextUtils.dpToPx(24)
        } else {
            keyboard.bottom + ContextUtils.dpToPx(24)
        }
        dialog.binding.constraintLayout.setPadding(
            dialog.binding.constraintLayout.paddingLeft,
            dialog.binding.constraintLayout.paddingTop,
            dialog.binding.constraintLayout.paddingRight,
            imePadding
        )
        dialog.binding.constraintLayout.requestLayout()
        // The insets are returned unconsumed, so they can still reach other views.
        return insets
    }

}
