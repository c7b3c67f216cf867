/*
 * Hilt view model that refreshes DetainmentRepositoryImpl, and only when the app instance reports
 * that remote data should load.
 */
package ai.cyvevia.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.shouldLoadRemoteData
import app.cyvevia.util.CommonUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.curve.transform.DetainmentRepositoryImpl
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    val repository: DetainmentRepositoryImpl
) : ViewModel() {

    fun refreshData() {
        if (CommonUtils.appInstance.shouldLoadRemoteData()) {
            // viewModelScope outlives activity recreation, so a refresh keeps running across
            // rotation; it is cancelled only when the view model is cleared.
            viewModelScope.launch {
                repository.refresh()
            }
        }
    }
}
