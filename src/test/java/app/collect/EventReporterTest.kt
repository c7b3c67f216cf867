package app.collect

import ai.cyvevia.video.App
import ai.cyvevia.video.AppEventCollector
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.project_basic.ProjectBasic
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.util.Base64
import app.network.TestNetwork
import app.network.device.PgNetwork
import java.io.File
import kotlinx.coroutines.runBlocking
import oaid.OnSuccess
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import us.renbenix.pgcollect.config.StrategyArgs
import us.renbenix.pgcollect.config.UploadStrategy
import us.renbenix.pgcollect.data.UserVipStatus

/** A reported event is written to the collect cache and uploaded, after the session summary. */
@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private val saved = listOf(EventReporter.appId, EventReporter.deviceId, EventReporter.userId, EventReporter.channel)
    private val savedVip = EventReporter.vipStatus
    private val savedConfig = EventReporter.config

    @After
    fun restoreReporter() {
        EventReporter.appId = saved[0]
        EventReporter.deviceId = saved[1]
        EventReporter.userId = saved[2]
        EventReporter.channel = saved[3]
        EventReporter.vipStatus = savedVip
        EventReporter.config = savedConfig
    }

    /** The start's app-sign event carries the SHA-1 of the package's signing certificate. */
    @Test
    fun appSignEventCarriesCertificateHash() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = TestNetwork.install(app)
        // A self-signed certificate as the package's signer (Robolectric's package has none).
        val cert = Base64.decode(CERT, Base64.DEFAULT)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(cert))) }
        val hash = MessageDigest.getInstance("SHA1").digest(cert).joinToString(":") { "%02X".format(it) }

        // The OAID fetch's success, as CollectEventsLambda hands it on at the deferred start.
        runBlocking { AppEventCollector(app).emit(OnSuccess("")) }
        // The server keeps the events of earlier tests' starts (empty hash): wait for this one's.
        val signed = { e: String -> "\"app_sign\"" in e && "\"$hash\"" in e }
        val end = System.currentTimeMillis() + 30_000
        while (server.collect.events().none(signed) && System.currentTimeMillis() < end) {
            EventReporter.queue.startCollector()
            Thread.sleep(200)
        }
        val events = server.collect.events()
        assertTrue(events.toString(), events.any(signed))
    }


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
        // Events whose schema declares numbers (Number) are written as well.
        EventReporter.recordEvent(ProjectBasic("p97", "Trip 97", "u1", "native", "create", 1700000000000L, null, 2.5, null, 720, null, null, null), "project_basic")
        awaitEvent("\"Trip 97\"")
        val events = server.collect.events()
        assertTrue(events.toString(), events.any { "\"edit_panel_action\"" in it && "\"open\"" in it })
        assertTrue(events.toString(), events.any { "\"Trip 97\"" in it && "1700000000000" in it && "2.5" in it })
        assertTrue(events.toString(), events.any { "\"session_summary\"" in it && "\"year\"" in it })
    }

    private companion object {
        const val CERT = "MIIBhTCCASugAwIBAgIUbreGO3nT5wrp4JaUAUkWNudQD1owCgYIKoZIzj0EAwIwFzEVMBMGA1UEAwwMY3l2ZXZpYS10ZXN0MCAXDTI2MTIxNjA1MDQyOFoYDzIxMjYxMTIyMDUwNDI4WjAXMRUwEwYDVQQDDAxjeXZldmlhLXRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATk9n8jKtPsQBpNNMVtU+s96TVzZ3QAl/N0s8PSB32FUrZBxynqXwxR3foF1BCQTZblGSdvx+y11vlKW1mrkKQyo1MwUTAdBgNVHQ4EFgQUxKLEV8KC2t6nS4pdwZbXm6c5BpgwHwYDVR0jBBgwFoAUxKLEV8KC2t6nS4pdwZbXm6c5BpgwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiAXs/In7Xkzq/h++o6iIojHsxdF+viCbbAOiW2wwNA9dgIhALfN2F/m2CrZbglTpRBpM/BHtxRIq+7DoEOaqqQRzGvo"
    }
}
