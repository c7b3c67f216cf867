/*
 * Keeps the album page's state across configuration changes: intent settings, load progress,
 * trimming values and the picked item, exposed read-only through result. updateResult clears the
 * pick at once on null, while a real item is handed to VideoDurationLoader on the IO dispatcher
 * with this view model.
 */
package ai.cyvevia.video.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cloud.rendalia.CloudRepositoryImpl
import com.google.zxing.a_2
import dagger.hilt.android.lifecycle.HiltViewModel
import app.evnolia.EditorHelper
import album2.GalleryImageItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.replace2.AlbumListLoader
import app.replace2.ResourcePickerHelper

@HiltViewModel
class AlbumViewModel @Inject constructor(
    internal val mediaRepository: AlbumListLoader,
    internal val preferences: ResourcePickerHelper,
    private val resourceProvider: EditorHelper,
    internal val fileStore: CloudRepositoryImpl,
    val selectionHolder: a_2,
) : ViewModel() {


    // 0-1  素材加载进度
    @Volatile
    var progress = -1F

    // 选中的index
    var selectedIndex = -1L

    internal var cachedDuration = 0L

    internal var requestTime: Long = 0L
    var elapsedMs: Long = 0L

    /** The names the album page's trimming uses: frame rate, the video's length, the trimmed range (ms). */
    val frameRate: Float get() = progress
    val duration: Long get() = requestTime
    var startTime: Long by this::elapsedMs
    var endTime: Long by this::selectedIndex

    /**
     * Internal, so code in the module can write it while the activity only reads result.
     */
    internal val mutableResult = MutableStateFlow<GalleryImageItem?>(null)
    val result = mutableResult.asStateFlow()


    /**
     * Stays 0 when the intent passed no limit.
     */
    var durationLimit = 0L
    var projectId: String? = null

    var mediaType = AlbumActivity.MediaType.ALL

    companion object {
        val SUPPORTED_FORMATS = arrayOf("bmp", "CR2", "HEIC", "HEIF");
    }


    fun updateResult(item: GalleryImageItem?) {
        if (item == null) {
            mutableResult.update { null }
            return;
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The loader runs off the main thread and receives this view model, so a new pick does
            // not reach result synchronously.
            VideoDurationLoader(item, this@AlbumViewModel).load()
        }
    }

}
