package com.google.common.reflect

import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import app.editor.model.AudioInfo
import app.editor.singletrack.TrackPanelViewModelImpl
import app.media.speed.LinearSpeedInfo
import app.media.speed.SpeedControl
import app.timeline2.VideoContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The thumbnail times of a video layer on a track follow the clip's trim and speed. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailTimesTest {

    /**
     * Checks the thumbnail times that L's buildLayers works out for a trimmed video played at
     * speed 2. The test builds TrackPanelViewModelImpl at 30 fps and wires it into L as both b and
     * c. It then asks for tiles across 25 timeline frames, with each tile as wide as 10 frames in
     * pixels.
     */
    @Test
    fun oneTilePerTenFramesAtDoubleSpeedFromTheTrimStart() {
        // The fetcher answers every call with null. The view model only needs an instance to hold.
        val fetcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackResourceFetcher::class.java)) { _, _, _ -> null } as TrackResourceFetcher
        val vm = TrackPanelViewModelImpl({ fetcher }, { GetVideoLayerMaxLengthIfExtendLeft }, { GetVideoLayerMaxLengthIfExtendRight })
        // The frame rate must be set before the tile width is read from pixelsPerFrame and before
        // times are derived from frames.
        vm.updateFps(30f)
        val time = L(21, false).apply { b = vm; c = vm }
        val video = VideoContent(30, 1920, 1080, null, "v", null, 300, 30f, null, AudioInfo(), false, false, 300,
            speedControl = SpeedControl(LinearSpeedInfo(2f)))
        // 25 frames at 10 frames a tile take 3 tiles, showing source frames 30, 50 and 70.
        val times = time.buildLayers(video, 25, vm.pixelsPerFrame * 10)
        assertEquals(3, times.size)
        // These are source frames divided by 30 fps, in microseconds. Frame 30 is 1 s (1,000,000),
        // frame 50 is 50/30 s (about 1,666,666) and frame 70 is about 2,333,333. A tile step of 10
        // timeline frames covers 20 source frames at speed 2. The 2.0 tolerance absorbs truncation
        // of the fractional microseconds.
        listOf(1_000_000L, 1_666_666L, 2_333_333L).forEachIndexed { i, expected ->
            assertEquals(expected.toDouble(), times[i].toDouble(), 2.0)
        }
    }
}
