package Y0

import ai.video.cyvevia.api.ops.data.UploadFileType
import android.os.Looper
import app.network.TestNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A preset's cover goes through Qiniu's form upload to the storage, and the program gets its url. */
@RunWith(RobolectricTestRunner::class)
class UploadFileCoroutineTest {

    @Test
    fun coverArrivesInStorageUnderTheReturnedUrl() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        val cover = File.createTempFile("cover", ".png").apply { writeBytes(ByteArray(3000) { (it * 7).toByte() }) }

        // The SDK hands its completion to the main thread, so the main looper keeps running meanwhile.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val upload = GlobalScope.async(Dispatchers.IO) { UploadFileCoroutine("cover.png", UploadFileType.IMAGE, cover.path)() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!upload.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val url = upload.getCompleted().getOrThrow()

        val key = url.removePrefix(server.url() + "cdn/")
        assertTrue(url, key.startsWith("upload/") && key.endsWith("/cover.png"))
        assertArrayEquals(cover.readBytes(), server.cdn.files[key])
    }
}
