/*
 * Exposes the notice list as a read-only StateFlow that starts empty and is filled by loadNotices,
 * which starts running in viewModelScope when the ViewModel is constructed.
 */
package ai.cyvevia.video.home.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.replace3.TitleTextPair
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.RemoteDatasourceHolder

@HiltViewModel
class NoticeViewModel @Inject constructor(val noticeRepository: RemoteDatasourceHolder) : ViewModel() {
    /**
     * loadNotices writes to this field, and notices is a read-only view of the same state.
     */
    val mutableNotices = MutableStateFlow<List<TitleTextPair>>(emptyList())
    val notices: StateFlow<List<TitleTextPair>> = mutableNotices.asStateFlow()

    init {
        // Runs on viewModelScope, so the flow collection is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            loadNotices()
        }
    }

}
