/*
 * Checks the home page's entries by clicking its buttons in a HomeRun and reading the intents that
 * Robolectric records as started. The log test writes a log line and waits for a non-empty file in
 * AppUtils.outputDir. It then runs the export lambda in the home view model's scope and unpacks
 * the zip that the share intent points at. The other tests check the link URLs, the scanner
 * activity and the query dialog's tag.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.qrscan.QrScanActivity
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.util2.AppUtils
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.zip.ZipInputStream
import java.io.File
import androidx.core.content.FileProvider

/** The home page's log export, community and help links, and camera button. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call returns the next
     * started activity or null.
     */
    private fun started(): Intent? = shadowOf(run.activity).nextStartedActivity

    @Test
    fun logExportSharesAZipOfTheLogFiles() {
        run = HomeRun()
        com.elvishew.xlog.XLog.i("home log export check")
        // The wait lets the logged line reach a file before the names expected in the zip are
        // collected.
        idle { AppUtils.outputDir.listFiles().orEmpty().any { it.length() > 0 } }
        val logs = AppUtils.outputDir.listFiles()!!.filter { it.isFile }.map { it.name }.toSet()

        // The export runs in the view model's scope, and the test only waits for its chooser
        // intent below.
        run.home.viewModel.viewModelScope.launch { ObserveLogExportLambda(run.home.viewModel)() }
        var chooser: Intent? = null
        // The first started intent is kept, since each started() call removes one from the queue.
        idle { chooser = chooser ?: started(); chooser != null }

        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/zip", send.type)
        // The read grant lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val zipFile = File(run.activity.cacheDir, "log.zip")
        // The stream must be the FileProvider URI of cacheDir/log.zip under this authority, so the
        // file read below is the one that was shared.
        assertEquals(FileProvider.getUriForFile(run.activity, "ai.cyvevia.video.fileprovider", zipFile), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val entries = mutableListOf<String>()
        ZipInputStream(zipFile.inputStream()).use { zip ->
            while (true) entries += (zip.nextEntry ?: break).name.substringAfterLast('/')
        }
        // Entry names are compared without their folders and extra entries are allowed, but every
        // log file must appear.
        assertTrue("$entries has $logs", entries.containsAll(logs))
    }

    @Test
    fun communityHelpAndCameraOpenWhatTheCodeNames() {
        run = HomeRun()
        run.home.binding.communityIcon.performClick()
        val community = started()!!
        assertEquals(Intent.ACTION_VIEW, community.action)
        assertEquals("https://community.example/discord", community.dataString)

        run.home.binding.helpButton.performClick()
        assertEquals("https://docs.example/faq-and-how-to-use-guide.html", started()!!.dataString)

        run.home.binding.entryButton.performClick()
        // A looper step runs before the started intent is read, since the camera entry's start may
        // be queued.
        idle { true }
        assertEquals(QrScanActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun importButtonHandsOverToTheTemplateQueryDialog() {
        run = HomeRun()
        run.home.binding.tvImport.performClick()
        // The test passes once a dialog is found under this tag. Otherwise idle fails it after a
        // minute.
        idle { run.home.childFragmentManager.findFragmentByTag("queryDialog") is QueryTemplateDialog }
    }
}
