package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import ai.cyvevia.video.qrscan.viewmodel.CameraViewModel
import qrcode.tools.QrCodeToolsRef
import qrscan.job.CameraRegionScanner

/** A QR code picked from the album is read back as its text; a blank image gives no result. */
@RunWith(RobolectricTestRunner::class)
// Native graphics run in a sandbox of their own; App.onCreate (which loads the native `ns` library, once per
// process) runs in the others, so this test keeps the plain Application.
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeReaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val reader = QrCodeReader(context)

    private fun save(bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "qr_${System.nanoTime()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun albumImageOfSharedCodeIsDecoded() = runBlocking {
        val text = "https://h5.example.test/s/AB12cd"
        val code = reader.generateFromText(text, 300, 300)!!
        // Pad with a white border: the encoder leaves no quiet zone.
        val page = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        page.eraseColor(Color.WHITE)
        android.graphics.Canvas(page).drawBitmap(code, 50f, 50f, null)
        assertEquals(text, reader.decodeFromUri(save(page))?.content)
    }

    @Test
    fun albumImageOfGreyCodeIsDecoded() = runBlocking {
        val code = reader.generateFromText("PRESET:8812", 300, 300)!!
        // Dark grey (100) on light grey (180).
        val page = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(180, 180, 180)) }
        for (y in 0 until 300) for (x in 0 until 300) if (code.getPixel(x, y) == Color.BLACK) page.setPixel(x + 50, y + 50, Color.rgb(100, 100, 100))
        assertEquals("PRESET:8812", reader.decodeFromUri(save(page))?.content)
    }

    @Test
    fun imageWithoutCodeGivesNull() = runBlocking {
        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        assertNull(reader.decodeFromUri(save(blank)))
    }

    @Test
    fun cameraFrameCropIsDecoded() = runBlocking {
        val text = "PRESET:8812"
        val code = reader.generateFromText(text, 200, 200)!!
        // A luminance (Y plane) frame of 320x240 with the code at (60, 20), white elsewhere.
        val w = 320; val h = 240
        val frame = ByteArray(w * h * 3 / 2) { 0xFF.toByte() }
        for (y in 0 until 200) for (x in 0 until 200) {
            frame[(y + 20) * w + x + 60] = if (code.getPixel(x, y) == Color.BLACK) 0 else 0xFF.toByte()
        }
        assertEquals(text, reader.decodeFromBytes(frame, w, h, 40, 0, 240, 240)?.content)
    }

    @Test
    fun cameraScanBoxOffCentreIsDecoded() = runBlocking {
        val code = reader.generateFromText("PRESET:8812", 160, 160)!!
        // A 320x240 frame with the code at (60, 40); the box, turned around its centre, reads (16, 12) to (272, 228).
        val w = 320; val h = 240
        val frame = ByteArray(w * h * 3 / 2) { 0xFF.toByte() }
        for (y in 0 until 160) for (x in 0 until 160) {
            frame[(y + 40) * w + x + 60] = if (code.getPixel(x, y) == Color.BLACK) 0 else 0xFF.toByte()
        }
        val model = CameraViewModel(QrCodeToolsRef(reader, 0))
        CameraRegionScanner(model, frame, w, h, RectF(0f, 0.1f, 0.9f, 0.9f)).scan()
        assertEquals("PRESET:8812", model.scanStatus?.content)
    }
}
