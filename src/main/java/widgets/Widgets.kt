package widgets

import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.ViewGroup
import android.widget.Space
import androidx.annotation.RequiresApi
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2

/** An empty view of [size] (width, height in px or a LayoutParams constant) for [parent]. */
fun createSpace(parent: ViewGroup, size: Size): Space {
    val space = Space(parent.context)
    space.layoutParams = ViewGroup.LayoutParams(size.width, size.height)
    return space
}

/** The dialog info under "p_dialog_info", read with the typed getter of Android 13. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getDialogInfo2(): DialogInfo2? = getSerializable("p_dialog_info", DialogInfo2::class.java)
