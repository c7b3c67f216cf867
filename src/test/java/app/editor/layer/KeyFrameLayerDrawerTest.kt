/*
 * Builds a track panel view model with the pointer at frame 100 and two key frames, one of them in
 * a drag, hands it to a key-frame drawer, and checks where the markers land for one layer's
 * rectangle. A marker's x is the view's centre plus its frame distance from the pointer times the
 * frame width, and its y is the centre of the layer's rectangle. Only the dragged marker is
 * highlighted, drawn at its frame shifted by the drag offset.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.editor.dispatch.TrackDimens
import app.editor.layout.TrackKeyFrame
import app.editor.singletrack.TrackPanelViewModelImpl
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import keyframe.KeyframeUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The key-frame markers of a track, laid out around the pointer, the dragged one highlighted. */
@RunWith(RobolectricTestRunner::class)
class KeyFrameLayerDrawerTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun markersFollowThePointerAndTheDraggedOneMoves() {
        // Every call on this proxy returns null.
        val fetcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackResourceFetcher::class.java)) { _, _, _ -> null } as TrackResourceFetcher
        val vm = TrackPanelViewModelImpl({ fetcher }, { GetVideoLayerMaxLengthIfExtendLeft }, { GetVideoLayerMaxLengthIfExtendRight })
        // Frame 100 is the pointer the marker offsets are measured from: 90 lies 10 frames to its
        // left and 110 lies 10 frames to its right.
        vm.setCurrentPosition(100)
        val near = KeyframeUi(90, RemapKeyFrameType.NORMAL)
        val dragged = KeyframeUi(110, RemapKeyFrameType.NORMAL)
        vm.setSegments(listOf(near, dragged))
        // The dragged key frame carries an offset of -5 frames and a range of 0 to 200, so it is
        // expected at 110 - 5 = 105.
        vm.setEditingState(TrackKeyFrame(dragged, -5, 0 to 200))
        val time = L(21, false).apply { b = vm; c = vm }
        val drawer = KeyFrameLayerDrawer(time, fetcher, View(RuntimeEnvironment.getApplication()))
        val item = LayerItem("g1", 0, 0, 300, 0, 0, 0, null, "clip", LayerType.PHOTO,
            isSelected = true, isEnable = true, audioInfo = null)
        // A rectangle from y 10 to y 50 puts each marker's vertical centre at 30.
        item.drawRect.set(0f, 10f, 1000f, 50f)

        // The markers are read straight after this call, so unbindLayer is expected to lay them
        // out for the layer.
        drawer.unbindLayer(item)

        val markers = drawer.items as List<KeyFrameDrawItem>
        assertEquals(2, markers.size)
        val frame = TrackDimens.frameWidth
        // Ten frames left of the pointer, which stands at the middle of the screen.
        assertEquals(drawer.width / 2 - 10 * frame, markers[0].rect.centerX(), 0.01f)
        assertEquals(30f, markers[0].rect.centerY(), 0.01f)
        assertFalse(markers[0].needHighlight)
        // The dragged key frame is drawn 5 frames earlier, at 105, and highlighted.
        assertEquals(105, markers[1].keyFrame.frameIndex)
        // The +5 frames are 105 minus the pointer at 100, measured from the centre of the view.
        assertEquals(drawer.width / 2 + 5 * frame, markers[1].rect.centerX(), 0.01f)
        assertTrue(markers[1].needHighlight)
    }
}
