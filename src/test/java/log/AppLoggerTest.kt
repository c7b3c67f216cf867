package log

import com.google.firebase.FirebaseApp
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Breadcrumbs logged through AppLogger are kept by Crashlytics for the crash report. */
@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {

    @Test
    fun breadcrumbIsKeptForCrashReport() {
        val app = RuntimeEnvironment.getApplication()
        // The start initializes Firebase first (AppInitTask step 1).
        FirebaseApp.initializeApp(app)

        AppLogger.instance().log("VideoTransformer.startGLThread")
        AppLogger.crashlytics().setCustomKey("isInternalDevice", false)

        // Crashlytics writes under the files of the context Firebase started with (the first test's, in a shared sandbox).
        val files = FirebaseApp.getInstance().applicationContext.filesDir
        val end = System.currentTimeMillis() + 10_000
        var found = false
        while (!found && System.currentTimeMillis() < end) {
            found = files.walkTopDown().any { it.isFile && "VideoTransformer.startGLThread" in it.readText(Charsets.ISO_8859_1) }
            if (!found) Thread.sleep(100)
        }
        assertTrue(files.walkTopDown().joinToString { it.path }, found)
    }
}
