package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.CloudSpaceView
import androidx.lifecycle.lifecycleScope
import api.ApiHolder
import kotlinx.coroutines.launch

/** The cloud page's space bar: [refresh] reads the account's cloud space again and shows how full it is. */
class CloudSpaceController(private val fragment: CloudProjectsFragment) {
    fun refresh() {
        fragment.lifecycleScope.launch {
            // A failed request leaves the bar as it is.
            val space = runCatching { ApiHolder.userApi.getCloudSpaceCapacity("Project") }.getOrNull() ?: return@launch
            fragment.view?.findViewById<CloudSpaceView>(R.id.cloud_space_capacity)?.show(space.usedSize, space.validatedSize)
        }
    }
}
