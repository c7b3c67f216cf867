/*
 * Builds the whole warning layout in code at construction: a vertical column holding the icon, the
 * centred message and a row with Cancel and then Confirm. Each button calls its callback first and
 * then dismisses, so the callback runs while the dialog is still showing.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * A warning with an icon, a message and Confirm / Cancel. [onConfirm] or [onCancel] runs before the
 * dialog closes; closing it any other way runs neither.
 */
class WarningDialog(
    context: Context,
    @DrawableRes icon: Int,
    message: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : Dialog(context) {

    init {
        // One 20 dp value, converted to pixels once, pads the column on every side and also pads
        // each button.
        val padding = ContextUtils.dpToPx(20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(ImageView(context).apply { setImageResource(icon) })
        root.addView(TextView(context).apply { text = message; gravity = Gravity.CENTER })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(TextView(context).apply {
            setText(R.string.cancel)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onCancel(); dismiss() }
        })
        buttons.addView(TextView(context).apply {
            setText(R.string.confirm)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onConfirm(); dismiss() }
        })
        root.addView(buttons)
        // The content is set in init, so the view tree already exists before show() is called,
        // unlike a dialog that sets its content in onCreate.
        setContentView(root)
    }
}
