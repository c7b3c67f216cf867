package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.AlbumActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.replace2.ResourcePickerHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Answers the album that a page of [activity] started, as the album does: a [colour] photo made by
 * ffmpeg, prepared by the album's picker helper for [projectId], returned under "medias" on the
 * album's own intent (with the extras that the page gave it).
 */
internal fun answerAlbum(activity: Activity, colour: String, projectId: String) {
    val photo = File(RuntimeEnvironment.getApplication().cacheDir, "$colour.png")
    ffmpeg("-f", "lavfi", "-i", "color=c=$colour:s=64x48", "-frames:v", "1", photo.path)
    answerWith(activity, photo, 0L, projectId)
}

/**
 * Answers the album as [answerAlbum] does, with a video: ffmpeg's test pattern, [seconds] s at 30 fps,
 * with a 440 Hz tone.
 */
internal fun answerAlbumVideo(activity: Activity, seconds: Int, projectId: String) {
    val clip = File(RuntimeEnvironment.getApplication().cacheDir, "tool-clip.mp4")
    ffmpeg(
        "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=160x120:rate=30",
        "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p",
        "-c:a", "aac", "-shortest", clip.path,
    )
    answerWith(activity, clip, seconds * 1000L, projectId)
}

private fun ffmpeg(vararg args: String) {
    val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", *args).redirectErrorStream(true).start()
    assertEquals(0, process.waitFor())
}

/** The album's answer for [file], prepared by its picker helper for [projectId]. */
private fun answerWith(activity: Activity, file: File, durationMs: Long, projectId: String) {
    val app = RuntimeEnvironment.getApplication()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
    val graph = (app as App).generatedComponent() as SingletonComponentImpl
    val helper = ResourcePickerHelper(
        graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
        graph.projectMediaMappingSnapshotRepositoryProvider.get()
    )
    val picked = runBlocking {
        ResourcePickerHelper.startPicking(helper, Uri.fromFile(file), {}, {}, 0L, durationMs, false, projectId)
    }!!
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra("medias", picked))
}
