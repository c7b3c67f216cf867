package ai.cyvevia.video.editor.rsmb

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import appcontext.AppContext
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.cyvevia.video.mediaexplorer.MediaExplorer

@HiltViewModel
class FixRollingShutterEffectViewModel @Inject constructor(
    private val mediaExplorer: MediaExplorer
) : ViewModel() {

    /**
     * 预览过程中的修补状态实体
     */
    internal val fixStatus = MutableStateFlow(FixBtnStatus.FIX)
    internal val fixStatusFlow = fixStatus.asStateFlow()

    /**
     * 标记为需修复的帧集合
     */
    internal val badFrameSet = MutableStateFlow(HashSet<Int>())
    internal val badFrameSetFlow = badFrameSet.asStateFlow()

    /**
     * Order matters: an index at or past frameCount gives UNAVAILABLE before the bad-frame set is
     * checked, so frame 120 of 120 is never UNDO even if marked.
     */
    fun updateFixStatus(currentFrame: Int, frameCount: Int) {
        when {
            currentFrame >= frameCount -> fixStatus.update { FixBtnStatus.UNAVAILABLE }
            badFrameSetFlow.value.contains(currentFrame) -> fixStatus.update { FixBtnStatus.UNDO }
            else -> fixStatus.update { FixBtnStatus.FIX }
        }
    }

    /**
     * Leaves the marked run around currentFrame unrepaired: every consecutive marked frame that
     * touches it is unmarked, and the button goes back to FIX. An unmarked frame changes nothing.
     * fps is the caller's frame rate; the run is counted in frames, so it is not needed here.
     */
    fun skipCurBadArea(currentFrame: Int, fps: Float) {
        val marked = badFrameSet.value
        if (!marked.contains(currentFrame)) return
        val left = HashSet(marked)
        var f = currentFrame
        while (left.remove(f)) f--
        f = currentFrame + 1
        while (left.remove(f)) f++
        badFrameSet.update { left }
        fixStatus.update { FixBtnStatus.FIX }
    }

    /**
     * An empty id returns null without querying mediaExplorer.
     */
    fun getMediaPath(mediaId: String) = if (mediaId.isEmpty()) null else mediaExplorer.getResourcePath(mediaId)

    /**
     * The result when no frame is marked: a copy of the [source] video as it is (the share step
     * deletes the file it is given, so the project's own media is never handed over). Null when the
     * source has no file.
     */
    fun createResult(source: String): String? {
        val path = getMediaPath(source)?.takeIf { File(it).exists() } ?: return null
        val result = File(AppContext.get().cacheDir, "rsmb_result_${System.currentTimeMillis()}.mp4")
        return File(path).copyTo(result, overwrite = true).path
    }
}
