package app.collect

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import app.network.TestNetwork
import app.network.device.PgNetwork
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.pgcollect.config.StrategyArgs
import us.renbenix.pgcollect.config.UploadStrategy
import us.renbenix.pgcollect.data.UserVipStatus

/** J97: a reported event is written to the collect cache and uploaded, after the session summary. */
@RunWith(RobolectricTestRunner::class)
class EventReporterTest {

    @Test
    fun reportedEventReachesCollectServer() {
        val app = RuntimeEnvironment.getApplication()
        val server = TestNetwork.install(app)
        val dir = File(app.cacheDir, "collect").apply { mkdirs() }
        EventReporter.appId = "VideoBeats"
        EventReporter.deviceId = "device-97"
        EventReporter.channel = "huawei"
        EventReporter.config = PgNetwork.getDeviceInfo()
        EventReporter.vipStatus = UserVipStatus.YEAR

        runBlocking { EventReporter.upload(dir.absolutePath, UploadStrategy("interval", StrategyArgs(3600, 100), false, 0, true, "fifo")) }
        // Closing the cache file hands it to the uploader; it is closed again until the batch arrives.
        // The session summary is awaited first: a second file closed in the same second takes its name.
        fun awaitEvent(id: String) {
            val end = System.currentTimeMillis() + 10_000
            while (server.collect.events().none { id in it } && System.currentTimeMillis() < end) {
                EventReporter.queue.startCollector()
                Thread.sleep(200)
            }
        }
        awaitEvent("session_summary")
        EventReporter.report(GenEditPanelAction.EditPanelActionData("edit_panel", null, null, null, null, "open"), "edit_panel_action")
        awaitEvent("edit_panel_action")
        val events = server.collect.events()
        assertTrue(events.toString(), events.any { "\"edit_panel_action\"" in it && "\"open\"" in it })
        assertTrue(events.toString(), events.any { "\"session_summary\"" in it && "\"year\"" in it })
    }
}
