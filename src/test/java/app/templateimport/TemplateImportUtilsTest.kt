/*
 * Tests two helpers of TemplateImportUtils. toTemplateDetail turns a PresetResponse into a
 * template detail by asking the test server's UGC store for a preview video and parsing the frame
 * size from the preset's JSON. errorMessage maps import exceptions to user-facing text. The preset
 * and content helpers vary frame size and fps to reach the fallbacks.
 */
package app.templateimport

import ai.cyvevia.video.editor.preset.exception.UploadFileException
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import ai.video.cyvevia.api.preset.data.PresetResponse
import android.util.Size
import app.network.TestNetwork
import app.templateimport.TemplateImportUtils.toTemplateDetail
import com.renbenix.cyvevia.model.domain.FrameRate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason

@RunWith(RobolectricTestRunner::class)
class TemplateImportUtilsTest {

    /**
     * Only id, jsonContent and fps change between calls; the cover is built from the id, and the
     * asserted cover p1.jpg matches this field rather than the p.jpg in the JSON's base block.
     */
    private fun preset(id: String, jsonContent: String, fps: Int) = PresetResponse(
        id = id, userID = "u1", deviceID = "d1", jsonContent = jsonContent, name = "Glow", cover = "https://cdn.example/$id.jpg",
        expire = 0, createdAt = 0, paid = false, sourceID = null, price = 0, duration = 3000, frameSize = "",
        fps = fps, comment = "", author = "Ann", version = 1, shortLink = null, source = "app"
    )

    /**
     * All preset metadata sits under a base object; only frameSize varies, and it is the field the
     * detail's size is parsed from.
     */
    private fun content(frameSize: String) =
        "{\"base\":{\"id\":\"p\",\"name\":\"Glow\",\"title\":\"Glow\",\"author\":\"Ann\",\"durationTime\":\"3\",\"bestTime\":\"3\"," +
            "\"shortestTime\":\"1\",\"frameSize\":\"$frameSize\",\"isRemote\":true,\"price\":0,\"presetDes\":\"\",\"version\":\"1\"," +
            "\"yushebao\":{\"size\":10,\"url\":\"https://cdn.example/p.zip\"},\"fengmiantu\":{\"size\":5,\"url\":\"https://cdn.example/p.jpg\"}}}"

    /** A preset's detail takes its preview video from the UGC server and its frame size from the preset's JSON. */
    @Test
    fun presetDetailLoadsPreviewFromServer() = runBlocking {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // The UGC item under preset/p1 gives p1 its preview; p2 has no entry, so its detail has no
        // video URL.
        server.ugc.items["preset/p1"] = "{\"sourceID\":\"p1\",\"cover\":null,\"video\":{\"url\":\"https://cdn.example/p1.mp4\"}}"

        val detail = preset("p1", content("1080*1920"), 60).toTemplateDetail(ImportChannel.CODE)
        assertEquals("https://cdn.example/p1.mp4", detail.videoUrl)
        assertEquals(Size(1080, 1920), detail.size)
        assertEquals(FrameRate.map[60], detail.fps)
        assertEquals(SourceTemplateType.PRESET, detail.type)
        assertEquals("https://cdn.example/p1.jpg" to "app", detail.cover to detail.source)

        // Not published: no preview; a frame size that is not "W*H" and an unknown fps fall back.
        val bare = preset("p2", content("1080x1920"), 7).toTemplateDetail(ImportChannel.QR_CODE)
        assertNull(bare.videoUrl)
        assertNull(bare.size)
        assertEquals(FrameRate.FPS30, bare.fps)
    }

    @Test
    fun importErrorsGetTheirMessages() {
        // UploadFileException maps to the network text whatever its message, ImportFailedException
        // is matched by its message, and other exception types keep their own message.
        assertEquals("You already have this. No need to import it again.", TemplateImportUtils.errorMessage(ImportFailedException(ImportFailedReason.EXISTING.msg)))
        assertEquals("Check your network and try again", TemplateImportUtils.errorMessage(UploadFileException("Upload failed")))
        assertEquals("Unknown error", TemplateImportUtils.errorMessage(ImportFailedException("something else")))
        assertEquals("boom", TemplateImportUtils.errorMessage(IllegalStateException("boom")))
    }
}
