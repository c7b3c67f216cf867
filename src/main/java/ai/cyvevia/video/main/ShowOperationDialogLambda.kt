/*
 * Loads the next operation-dialog config and, when there is one, shows it as a home dialog with
 * its image and action URLs, but only while the given fragment is the one on top of the activity's
 * fragment container.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.home.dialog.HomeOperationDialog
import operation.OperationDialogManager

internal suspend fun showOperationDialog(fragment: MainFragment) {
    val config = OperationDialogManager.getInstance(fragment.requireContext())
        .loadNextConfig()
    if (config != null) {
        val mainActivity = fragment.activity as? MainActivity
        // Checks the first container id, then falls back to the second; outside a MainActivity
        // this is null, so no dialog shows.
        val topFragment = mainActivity?.supportFragmentManager?.findFragmentById(R.id.fragmentContainerView)
            ?: mainActivity?.supportFragmentManager?.findFragmentById(R.id.main_fragment_container)
        if (topFragment == fragment) {
            HomeOperationDialog(
                fragment.requireContext(),
                config.imageUrl,
                config.actionUrl
            ).show()
        }
    }
}
