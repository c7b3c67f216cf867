/*
 * Drives the single-track panel view model, with null-returning proxies for its media and resource
 * collaborators, through its frame arithmetic. Pixels become whole frames with the leftover
 * fraction kept between calls, zoom and scroll are clamped, and a mask set on a layer decides
 * corner shapes and knob ranges.
 */
package app.editor.singletrack

import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.model.RoundedCornerType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import app.editor.dispatch.TrackDimens
import app.editor.layer.LayerItem
import app.editor.model.LayerUI
import app.editor.timeline.PresetLayerMaskInfo
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.mediaexplorer.MediaExplorer
import java.lang.reflect.Proxy

/** Frame/pixel and range rules of the single-track panel (speed, preset and keyframe tracks). */
@RunWith(RobolectricTestRunner::class)
class SingleTrackPanelViewModelImplTest {

    private fun viewModel() = SingleTrackPanelViewModelImpl(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaExplorer::class.java)) { _, _, _ -> null } as MediaExplorer,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackResourceFetcher::class.java)) { _, _, _ -> null } as TrackResourceFetcher,
    )

    /**
     * The layer starts at frame 100 and spans 50 frames to 150, and the mask and range numbers
     * below are measured against it.
     */
    private val layer = LayerUI("g1", "clip", null, null, null, LayerType.PHOTO, 100, 50, null, audioInfo = null)

    /**
     * Only the start frame and frame count vary between items, and these are the inputs the corner
     * checks below depend on.
     */
    private fun item(start: Int, count: Int) = LayerItem(
        "g1", 0, start, count, 0, 0, 0, null, "clip", LayerType.PHOTO,
        isSelected = false, isEnable = true, audioInfo = null,
    )

    @Test
    fun pixelsBecomeWholeFramesAndTheFractionIsCarried() {
        val vm = viewModel()
        vm.setZoomScale(2f)
        val frame = TrackDimens.UNIT_WIDTH * 2f
        assertEquals(frame * 7, vm.getTrackOffset(7), 0.001f)
        // 1.5 frames gives one whole frame and keeps 0.5 for the next call.
        assertEquals(1, vm.positionToFrame(frame * 1.5f))
        // the two half frames add up to one more
        assertEquals(2, vm.positionToFrame(frame * 1.5f))
        // The two calls above used up the carry exactly (0.5 + 1.5 = 2), so -1.2 frames then gives
        // -1.
        assertEquals(-1, vm.positionToFrame(-frame * 1.2f))
    }

    @Test
    fun zoomAndScrollStayInTheirBounds() {
        val vm = viewModel()
        // A factor of 10 is expected to stop at the maximum zoom of 3.
        vm.applyZoomFactor(10f)
        assertEquals(3f, vm.getZoom(), 0f)
        vm.setZoomScale(0.001f)
        // A scale this small is raised to the panel's minimum zoom.
        assertEquals(TrackDimens.MIN, vm.getZoom(), 0f)
        vm.setMaxScroll(100)
        // Scrolling 150 past a maximum of 100 stops at 100, as read back through getFrameCount,
        // and scrolling far back stops at 0.
        vm.scrollBy(150)
        assertEquals(100, vm.getFrameCount())
        vm.scrollBy(-500)
        assertEquals(0, vm.getFrameCount())
    }

    @Test
    fun maskSelectsCornersAndKnobRange() {
        val vm = viewModel()
        vm.setTrack(layer)
        // 5 is the minimum length and 10..50 the range relative to the layer's start, as the knob
        // ranges below bear out.
        vm.setMaskOptions(PresetLayerMaskInfo(5, 10..50))
        // The mask start 110 is the layer start 100 plus the range's 10.
        assertEquals(110, vm.getMaskInfo()!!.start)
        // An item starting at the layer start 100 gets the left corner, one starting at the mask
        // start 110 gets the right corner, and one at frame 0 gets neither.
        assertEquals(RoundedCornerType.LeftCorner, vm.getRoundedCornerType(item(100, 50)))
        assertEquals(RoundedCornerType.RightCorner, vm.getRoundedCornerType(item(110, 90)))
        assertEquals(RoundedCornerType.Default, vm.getRoundedCornerType(item(0, 10)))

        vm.setLongPressMode(LongPressMode.KNOB_START)
        vm.updateTrackState()
        // the start knob may go up to minLength before the end
        assertEquals(Pair(100, 145), vm.getRange())
        // the end knob runs from minLength after the selection's start (already absolute) to the layer's end
        vm.setLongPressMode(LongPressMode.KNOB_END)
        vm.updateTrackState()
        // 115 is the selection start 110 plus the minimum length 5, and 150 is the layer end.
        assertEquals(Pair(115, 150), vm.getRange())
    }
}
