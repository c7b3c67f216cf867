/*
 * Builds the view binding for the web view layout from an already inflated root, and is usable as
 * a plain function from View to binding. It looks up three children in turn, the container, the
 * back button and the title, and throws on the first one that is missing, naming its resource. The
 * container is only checked for presence. The binding receives the root, cast to ConstraintLayout,
 * in two argument slots together with the back button and the title.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentWebviewLayoutBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

object WebviewLayoutBinder : (View) -> FragmentWebviewLayoutBinding {
    override fun invoke(view: View): FragmentWebviewLayoutBinding {
        view.let {
            val R_id_flContainer = R.id.flContainer
            // Checked first, so a layout missing several views reports the container.
            return if (ViewBindings.findChildViewById<FrameLayout>(
                    it,
                    R_id_flContainer
                ) != null
            ) {
                val R_id_iconBack = R.id.iconBack
                val iconBack = ViewBindings.findChildViewById<CyveviaButton>(
                    it,
                    R_id_iconBack
                )
                if (iconBack != null) {
                    // Throws ClassCastException if the root is not a ConstraintLayout, before the
                    // title is looked up.
                    val rootView = it as ConstraintLayout
                    val R_id_title = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(
                        it,
                        R_id_title
                    )
                    if (title != null) {
                        // Argument order: root, back button, root again, title.
                        FragmentWebviewLayoutBinding(
                            rootView,
                            iconBack, rootView,
                            title
                        )
                    } else {
                        // getResourceName gives the id's full package:type/name form for the
                        // message.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R_id_title))
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R_id_iconBack))
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R_id_flContainer))
                )
            }
        }


    }

}
