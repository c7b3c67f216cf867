/*
 * Sets the album view model's mutableLoading flow to the value given at construction each time
 * update runs.
 */
package qrscan.job

import ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel
import kotlinx.coroutines.flow.update

class AlbumFlagUpdater(private val viewModel: AlbumViewModel, private val value: Boolean) {
    fun update() {
        viewModel.mutableLoading.update { value }
    }
}
