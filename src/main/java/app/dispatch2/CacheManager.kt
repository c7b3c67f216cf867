package app.dispatch2

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.album.ResourceReplaceFragment
import android.app.Activity

/**
 * The import setting dialog's confirm after a template project was imported from the template
 * page ([kind] 26): project [projectId] opens for resource replacement in [activity], as it does
 * when the dialog is switched off.
 */
class CacheManager(kind: Int, private val projectId: String, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        (activity as? MainActivity)?.let {
            MainActivity.replaceFragment(it, ResourceReplaceFragment.newInstance(projectId), "resource_replace")
        }
    }
}
