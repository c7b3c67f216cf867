/*
 * Shows a NewUserLoginWelfareDialog sized to 295 dp wide with wrap-content height over a
 * transparent window background, and keeps it open on outside touches.
 */
package ai.cyvevia.video.login.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

class NewUserLoginWelfareDialogFragment : DialogFragment() {

    /**
     * Passed into the dialog only when it is created, so assign it before showing; reassigning it
     * later does not reach an existing dialog.
     */
    var callback: ILoginWelfareCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NewUserLoginWelfareDialog(requireContext(), callback).apply {
            window?.apply {
                setLayout(dpToPx(295), WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setCanceledOnTouchOutside(false)
        }
    }

    interface ILoginWelfareCallback {
        fun onConfirm()
        fun onDismiss()
    }
}
