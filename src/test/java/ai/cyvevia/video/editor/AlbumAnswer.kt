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
    val app = RuntimeEnvironment.getApplication()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
    val photo = File(app.cacheDir, "$colour.png")
    val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$colour:s=64x48", "-frames:v", "1", photo.path)
        .redirectErrorStream(true).start()
    assertEquals(0, ffmpeg.waitFor())
    val graph = (app as App).generatedComponent() as SingletonComponentImpl
    val helper = ResourcePickerHelper(
        graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
        graph.projectMediaMappingSnapshotRepositoryProvider.get()
    )
    val picked = runBlocking {
        ResourcePickerHelper.startPicking(helper, Uri.fromFile(photo), {}, {}, 0L, 0L, false, projectId)
    }!!
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra("medias", picked))
}
