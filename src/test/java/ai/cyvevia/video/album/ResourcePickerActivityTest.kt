/*
 * Drives ResourcePickerActivity under Robolectric. Each test opens the activity with an expected
 * type and checks that it started an ACTION_OPEN_DOCUMENT picker. It then feeds a file Uri back as
 * the picker's result and runs the main looper until the activity finishes or shows a message. A
 * cube LUT comes back as a CustomFilter, a file that is not a cube leaves the page open with the
 * import-failed text, and WAV or mp3 audio made with the ffmpeg command line comes back as an
 * AudioBrief. The audio tests need an ffmpeg binary on the host's PATH.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.album.model.ResourcePickerResult
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import us.cyvevia.video.model.MediaBrief
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The resource picker opens the system's document picker for the type its caller expects,
 * takes the picked file in and hands it back (here a custom filter, the editor's type 9).
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePickerActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A minimal 3D LUT: LUT_3D_SIZE 2 needs 2×2×2 = 8 RGB rows, which the text has; the returned
     * copy is compared against this exact text.
     */
    private val cubeText = "TITLE \"warm\"\nLUT_3D_SIZE 2\n" +
        "0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1\n"

    /** The page as the editor opens it for [expected] (9 a custom filter, 7 audio), media access given; the picker opens at once. */
    private fun openForFilter(expected: Int = 9): Pair<ResourcePickerActivity, Intent> {
        FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val activity = Robolectric.buildActivity(ResourcePickerActivity::class.java,
            Intent(app, ResourcePickerActivity::class.java).putExtra("expected", expected)).setup().get()
        // Lets posted work run so the picker launch is recorded; the recorded intent is what
        // receiveResult later answers.
        idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        return activity to picker.intent
    }

    /**
     * Runs the main-looper tasks due within the next second of shadow time.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** Runs the main looper until [done] or 30 s: the copy runs on an IO thread. */
    private fun until(done: () -> Boolean) {
        // Each pass idles the looper and sleeps 50 ms of real time, so results posted back from
        // the background copy get delivered; after 30 s the loop just returns, and the following
        // assertions report the failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun picksACubeFilterAndHandsItBack() {
        val (activity, picker) = openForFilter()
        val cube = File(app.cacheDir, "warm.cube").apply { writeText(cubeText) }

        // Stands in for the document picker returning the cube's file Uri with RESULT_OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cube)))
        until { activity.isFinishing }

        // Checked again because until returns silently on timeout.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result travels under the extra key "medias", here as a CustomFilter.
        val filter = shadowOf(activity).resultIntent
            .getParcelableExtra("medias", ResourcePickerResult.CustomFilter::class.java)!!
        // "warm" matches both the file's base name and the cube's TITLE line.
        assertEquals("warm", filter.cubeName)
        // resourcePath names a file whose text equals the picked cube's text.
        assertEquals(cubeText, File(filter.resourcePath).readText())
    }

    @Test
    fun aFileThatIsNoCubeIsRefusedWithItsMessage() {
        val (activity, picker) = openForFilter()
        val text = File(app.cacheDir, "notes.txt").apply { writeText("not a filter") }

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        // single() throws unless exactly one ResourcePickerFragment is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ResourcePickerFragment>().single()
        // No finish is awaited here: a refused file keeps the activity open, so the wait is on the
        // fragment's view instead.
        until { fragment.binding.d.visibility == View.VISIBLE && fragment.binding.d.text.isNotEmpty() }

        assertFalse(activity.isFinishing)
        // contains rather than equals, so the shown text may carry more around the import-failed
        // string.
        assertTrue(fragment.binding.d.text.toString().contains(
            app.getString(ai.cyvevia.video.R.string.str_import_cube_resource_failed)))
    }

    /** Picked audio is prepared through FFmpeg (AAC to play, 16-bit PCM to edit) before it goes back. */
    @Test
    fun picksAudioAndHandsItBackPrepared() {
        val (activity, picker) = openForFilter(expected = 7)
        val tone = File(app.cacheDir, "tone.wav")
        // Makes a 1 s, 440 Hz sine WAV at 22050 Hz from ffmpeg's lavfi source; the result is
        // checked for 44100 Hz, so the activity must resample it.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
            "-ar", "22050", tone.path).redirectErrorStream(true).start()
        // Fails at once if ffmpeg hangs past 30 s or exits with a nonzero status.
        assertTrue(ffmpeg.waitFor(30, TimeUnit.SECONDS) && ffmpeg.exitValue() == 0)

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(tone)))
        until { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val media = shadowOf(activity).resultIntent
            .getParcelableExtra("medias", ResourcePickerResult.Media::class.java)!!
        val brief = media.original as MediaBrief.AudioBrief
        // 22050 Hz in, 44100 Hz out, with sample format s16, that is 16-bit PCM.
        assertEquals(44100, brief.sampleRate)
        assertEquals("s16", brief.sampleFormat)
        // Within 0.1 of the tone's one-second length.
        assertEquals(1f, brief.duration, 0.1f)
    }

    /** An mp3 carrying its cover art (an attached picture) is prepared as audio, not as a photo. */
    @Test
    fun picksAnMp3WithCoverArtAsAudio() {
        val (activity, picker) = openForFilter(expected = 7)
        val song = File(app.cacheDir, "song.mp3")
        // Two inputs: the sine audio, and one 16x16 red frame encoded as PNG and marked
        // attached_pic, the way an mp3 carries cover art.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
            "-f", "lavfi", "-i", "color=c=red:s=16x16:d=0.1", "-map", "0", "-map", "1", "-frames:v", "1", "-c:v", "png",
            "-disposition:v", "attached_pic", song.path).redirectErrorStream(true).start()
        assertTrue(ffmpeg.waitFor(30, TimeUnit.SECONDS) && ffmpeg.exitValue() == 0)

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(song)))
        until { activity.isFinishing }

        val media = shadowOf(activity).resultIntent
            .getParcelableExtra("medias", ResourcePickerResult.Media::class.java)!!
        // The cast throws if the result is not an AudioBrief, and a duration of about 1 shows the
        // result was prepared as audio rather than as the cover picture.
        assertEquals(1f, (media.original as MediaBrief.AudioBrief).duration, 0.1f)
    }
}
