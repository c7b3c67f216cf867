/*
 * Exports the video result. It sets the export size from params and builds an output.mp4 path
 * inside a newly named folder under the result directory. It then calls exportVideo with both
 * flags true and a LambdaDispatcher holding the view model and a white frame's pixels.
 */
package ai.cyvevia.video.editor.cutout

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import com.huawei.hms.activity.ActivityUtils
import app.dispatch2.LambdaDispatcher
import java.io.File
import java.nio.ByteBuffer

class CutoutVideoExportLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke() {
        val params = viewModel.params
        viewModel.setExportSize(Size(params.width, params.height))
        val destPath = "${viewModel.getResultDirectory()}${ActivityUtils.generateUuid("toString(...)")}${File.separator}output.mp4"
        File(destPath).parentFile?.mkdirs()
        // An ARGB_8888 bitmap uses 4 bytes per pixel, e.g. 720x1280 gives 3,686,400 bytes, which
        // is the byteCount the buffer is allocated with.
        val exportBitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
        }
        viewModel.exportVideo(destPath, true, true, LambdaDispatcher(11, viewModel, ByteBuffer.allocate(exportBitmap.byteCount).apply {
            exportBitmap.copyPixelsToBuffer(this)
        }))
    }
}
