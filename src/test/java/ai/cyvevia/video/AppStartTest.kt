package ai.cyvevia.video

import ai.cyvevia.video.editor.utils.AppPreferences
import android.os.Looper
import android.provider.Settings
import app.network.device.PgNetwork
import app.user.AccountSession
import app.dialog.AppInitTask
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** The process start-up; its deferred part after consent builds the client and asks the server for the region. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startUpRecordsTheInstallAndAfterConsentFetchesTheRegion() {
        val app = App.instance
        assertFalse(app.nsApproved)
        assertEquals(20651, AppPreferences.preferences().getInt("key_first_install_version_code", 0))
        assertNotNull(AccountSession.accountCache)

        stubs.server.StubServer.start()
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a01device")
        // The start-up that App.onCreate defers until consent (the splash runs it on agreeing)
        app.appScope.launch { AppInitTask.initialize() }
        val deadline = System.currentTimeMillis() + 15_000
        while (PgNetwork.extraHeaders[PGHeader.Region] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(PgNetwork.retrofit)
        assertEquals("US", PgNetwork.extraHeaders[PGHeader.Region])
    }
}
