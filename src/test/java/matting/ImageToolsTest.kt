package matting

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import daltetra.bitmap.AIImageConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

/**
 * The AI screens' image steps that need no licence (the resize before super resolution, the
 * masks shown as bitmaps): the SDK's image tools scale and convert the pixels they are given.
 */
@RunWith(RobolectricTestRunner::class)
class ImageToolsTest {
    private fun unsigned(bytes: ByteArray) = bytes.map { it.toInt() and 0xff }

    @Test
    fun aPictureIsScaledToTheAskedSize() {
        // 4x2 RGBA, the left half red and the right half blue.
        val pixels = ByteArray(4 * 2 * 4) { i -> if ((i / 4) % 4 < 2) byteArrayOf(-1, 0, 0, -1)[i % 4] else byteArrayOf(0, 0, -1, -1)[i % 4] }
        val resize = AiAbilityHolder(CartoonSrProcessor(RuntimeEnvironment.getApplication()), 2)
        val half = resize.process(AIImage(AIData(pixels, 4, 2, AIColorFormat.COL_RGBA)), Size(2, 1))!!
        assertEquals(Size(2, 1), Size(half.width(), half.height()))
        assertEquals(AIColorFormat.COL_RGBA, half.format())
        assertEquals(listOf(255, 0, 0, 255, 0, 0, 255, 255), unsigned(half.data.bytes))
    }

    @Test
    fun aGrayMaskBecomesAGrayBitmap() {
        val mask = AIImage(AIData(byteArrayOf(0, 128.toByte(), 255.toByte(), 64), 2, 2, AIColorFormat.COL_GRAY))
        val bitmap = AIImageConverter.toBitmap(mask)!!
        // Each gray value is copied into the red, green and blue of the RGBA pixels.
        for ((x, y, gray) in listOf(Triple(0, 0, 0), Triple(1, 0, 128), Triple(0, 1, 255), Triple(1, 1, 64))) {
            val pixel = bitmap.getPixel(x, y)
            assertEquals(listOf(gray, gray), listOf(Color.red(pixel), Color.green(pixel)))
        }
    }

    @Test
    fun aPictureThatDoesNotDecodeGivesAnInvalidImage() {
        // As on a device, a missing file decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        assertFalse(AIImage(RuntimeEnvironment.getApplication().cacheDir.path + "/gone.png").isValid)
    }

    /** A half-float picture is handed over as the 8-bit bytes its row stride counts. */
    @Test
    @Config(application = android.app.Application::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHalfFloatPictureGivesEightBitBytes() {
        fun red(config: Bitmap.Config) = AIImage(Bitmap.createBitmap(2, 2, config).apply { eraseColor(Color.RED) })
        val image = red(Bitmap.Config.RGBA_F16)
        assertEquals(image.bytesPerRow * image.height(), image.length())
        assertEquals(unsigned(red(Bitmap.Config.ARGB_8888).data.bytes), unsigned(image.data.bytes))
    }
}
