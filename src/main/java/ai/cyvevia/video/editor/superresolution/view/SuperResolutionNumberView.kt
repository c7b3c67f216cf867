/*
 * Shows one resolution label. The constructor inflates the layout into this LinearLayout and binds
 * its resolution text view, and setResolution writes a formatted Size into that view.
 */
package ai.cyvevia.video.editor.superresolution.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.SuperResolutionNumberViewBinding
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.util.extensions.ContextUtils

class SuperResolutionNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: SuperResolutionNumberViewBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.super_resolution_number_view, this, true)
        val resolutionId = R.id.resolution
        // Inflating with attachToRoot true returns this layout itself. If the resolution child is
        // missing, construction fails here and the message gives the resource name.
        val resolution = ViewBindings.findChildViewById<TextView>(view, resolutionId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(resolutionId))
        binding = SuperResolutionNumberViewBinding(view as LinearLayout, resolution)
    }


    fun setResolution(size: Size) {
        binding.resolution.text = ContextUtils.formatSize(size)
    }


}
