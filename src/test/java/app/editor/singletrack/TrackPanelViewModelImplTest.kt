/*
 * Checks the multi-track panel view model on four things. Frames convert to pixels and back at a
 * zoom, with sub-frame drag remainders carried between calls. Layers overlap only when they share
 * frames. A selected layer's trim range stops at its neighbours. A dragged layer has a target
 * track chosen for it.
 */
package app.editor.singletrack

import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import app.editor.dispatch.TrackDimens
import app.editor.model.LayerUI
import app.editor.model.TrackUI
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Trim ranges, overlap and drag steps of the editor's track panel. */
@RunWith(RobolectricTestRunner::class)
class TrackPanelViewModelImplTest {

    /**
     * Each collaborator is passed as a lambda, and the resource fetcher is a proxy that answers
     * every call with 0.
     */
    private fun viewModel() = TrackPanelViewModelImpl(
        { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackResourceFetcher::class.java)) { _, _, _ -> 0 } as TrackResourceFetcher },
        { GetVideoLayerMaxLengthIfExtendLeft },
        { GetVideoLayerMaxLengthIfExtendRight },
    )

    private fun photo(guid: String, start: Int, count: Int) =
        LayerUI(guid, guid, null, null, null, LayerType.PHOTO, start, count, null, audioInfo = null)

    @Test
    fun dragStepsCarryTheSubFrameRest() {
        val vm = viewModel()
        // At zoom 2 a frame is twice TrackDimens.frameWidth, which is the w below.
        vm.applyZoomScale(2f)
        val w = TrackDimens.frameWidth * 2f
        assertEquals(w * 30, vm.toPixels(30), 0.001f)
        // 2.5 frames gives 2 and holds back 0.5.
        assertEquals(2, vm.consumeFrameDelta(w * 2.5f))
        // 0.5 + 0.7 frames make one more frame
        assertEquals(1, vm.consumeFrameDelta(w * 0.7f))
        // Scales above the maximum are clamped to 3.
        vm.applyZoomScale(100f)
        assertEquals(3f, vm.getZoomScale(), 0f)
    }

    @Test
    fun layersOverlapOnlyWhenTheyShareFrames() {
        val a = photo("a", 10, 10)
        // a covers frames 10 to 19, and b starts at 20, right after a's last frame, so layers that
        // only touch do not overlap.
        assertFalse(TrackPanelViewModelImpl.hasOverlap(a, listOf(photo("b", 20, 10))))
        // b covers 5 to 24 and shares frames 10 to 19 with a.
        assertTrue(TrackPanelViewModelImpl.hasOverlap(a, listOf(photo("b", 5, 20))))
        // A layer with a's own guid is not counted even though its frames overlap.
        assertFalse(TrackPanelViewModelImpl.hasOverlap(a, listOf(photo("a", 5, 20))))
    }

    @Test
    fun trimRangeStopsAtTheNeighbours() {
        val vm = viewModel()
        // The layers are listed out of frame order: a 0 to 40, b 100 to 130, c 200 to 250.
        val track = TrackUI("t", TrackType.OTHER, true, listOf(photo("c", 200, 50), photo("a", 0, 40), photo("b", 100, 30)), null)
        vm.setTracks(listOf(track))
        vm.setTrackName(0, "b")
        // With b selected the range runs from a's end at 40 to c's start at 200.
        assertEquals(Pair(40, 200), vm.getRange())
        vm.setLongPressMode(LongPressMode.KNOB_START)
        // The selection is set again after the mode change, before the range is read.
        vm.setTrackName(0, "b")
        // With the start knob held, the range ends at b's own end 130 instead of at c's start.
        assertEquals(Pair(40, 130), vm.getRange())
    }

    @Test
    fun aVideoLayerMovesToTheNextTrackWithoutAnAudioTrack() {
        val vm = viewModel()
        val a = photo("a", 0, 40)
        // Track 1 holds b from 50 to 90, clear of a's 0 to 40, and neither track is an audio
        // track.
        vm.setTracks(listOf(TrackUI("t0", TrackType.OTHER, true, listOf(a), null), TrackUI("t1", TrackType.OTHER, true, listOf(photo("b", 50, 40)), null)))
        vm.setSelectedTrackIndex(0)
        vm.setTargetLayer(a)
        // With no audio track in between, asking for track 1 is expected to give track 1.
        assertEquals(1, vm.getTrackIndexAt(1))
    }
}
