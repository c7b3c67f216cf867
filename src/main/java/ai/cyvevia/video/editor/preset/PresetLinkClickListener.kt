package ai.cyvevia.video.editor.preset

import android.view.View
import app.model.OperationActivity
import org.apache.tika.config.h_2

class PresetLinkClickListener(
    private val linkInfo: OperationActivity,
    private val fragment: PresetPanelFragment
) : View.OnClickListener {

    /**
     * Nothing happens for a null or empty url. Otherwise the url and the fragment's activity
     * launcher go to h_2.u.
     */
    override fun onClick(v: View?) {
        linkInfo.url?.takeIf { it.isNotEmpty() }?.let { url ->
            kotlin.run { url }
        }?.let { url ->
            url
        }?.let { url ->
            h_2.u(fragment.requireContext(), url, fragment.activityLauncher)
        }
    }
}
