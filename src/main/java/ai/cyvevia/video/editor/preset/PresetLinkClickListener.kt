package ai.cyvevia.video.editor.preset

import android.view.View
import app.model.OperationActivity
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity

class PresetLinkClickListener(
    private val linkInfo: OperationActivity,
    private val fragment: PresetPanelFragment
) : View.OnClickListener {

    /**
     * Nothing happens for a null or empty url. Otherwise the url and the fragment's activity
     * launcher open PlaygroundCommonActivity.
     */
    override fun onClick(v: View?) {
        linkInfo.url?.takeIf { it.isNotEmpty() }?.let { url ->
            kotlin.run { url }
        }?.let { url ->
            url
        }?.let { url ->
            PlaygroundCommonActivity.startUgcH5Activity(fragment.requireContext(), url, fragment.activityLauncher)
        }
    }
}
