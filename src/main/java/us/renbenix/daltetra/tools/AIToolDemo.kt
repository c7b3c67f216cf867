/*
 * Supports demo debugging by copying bundled model assets into a folder under the app's external
 * files directory, mapping between Bitmap configs and color formats, and turning AIImage results
 * into Bitmaps. checkModels either accepts a list headed by "manual" as ready-made paths or copies
 * each asset through copyModelTo, which reuses files already on disk. getBitmap blends gray masks
 * through native calls, converts the result to RGBA with AIToolMat, optionally scales it down to a
 * byte budget, and fills an ARGB_8888 bitmap.
 */
package us.renbenix.daltetra.tools

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.sqrt
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIDetectionInfo
import us.renbenix.daltetra.components.data.AIFaceDetectionInfo
import us.renbenix.daltetra.components.data.AIImage

/*
算法AI开发
用于Demo调试的接口
 */
class AIToolDemo {
    /**
     * Subfolder name passed to getExternalFilesDir; every path built in this class sits under it.
     */
    private var SDK_DIR = "PGAIFiles"

    private external fun nGetModelFiles(libType: DALTETRADefine.AILibType, path: String): ArrayList<String>?

    fun getModelPath(lib: DALTETRADefine.AILibType): ArrayList<String>? {
        // Always queries the fixed relative path models/; a null result is returned as is.
        return nGetModelFiles(lib, "models/")
    }

    /**
     * Swallows close failures so cleanup paths can close both streams without a throw skipping the
     * second one.
     */
    private fun closeIO(io: Closeable?) {
        if (io == null) {return}
        try {
            io.close()
        } catch (ignore: IOException) {}
    }

    /**
     * Returns the absolute path of ext under the SDK folder, for example "out" becomes
     * filesDir/out, creating it with parents if missing. Returns null when external storage is
     * unavailable, the path is an existing file, or creation fails.
     */
    fun checkDir(context: Context, ext: String): String? {
        val filesDir = context.applicationContext.getExternalFilesDir(SDK_DIR) ?: return null
        val dir = filesDir.absolutePath + "/" + ext
        var subDir = File(dir)
        if (subDir.exists()) {
            if (!subDir.isDirectory) {
                return null
            }
        } else {
            if (!subDir.mkdirs()) {
                return null
            }
        }
        return dir
    }

    /**
     * Mirrors an asset to the same relative path under the SDK folder, so models/a.bin becomes
     * filesDir/models/a.bin. An existing file is returned without comparing its contents.
     */
    fun copyModelTo(context: Context, assetsFile: String): String? {
        val asset = context.applicationContext.assets
        val filesDir =context.applicationContext.getExternalFilesDir(SDK_DIR) ?: return null
        var output = filesDir.absolutePath + "/" + assetsFile
        var outputFile = File(output)
        if (outputFile.exists()) {
            return output
        }
        //确保父目录存在
        var outputFilePath = outputFile.parentFile ?: return null
        if (outputFilePath.exists()) {
            if (!outputFilePath.isDirectory) {
                return null
            }
        } else {
            if (!outputFilePath.mkdirs()) {
                return null
            }
        }
        var inReader: BufferedInputStream
        try {
            inReader = BufferedInputStream(asset.open(assetsFile, AssetManager.ACCESS_BUFFER))
        } catch (ignore: IOException) {
            return null
        }
        var outWriter: BufferedOutputStream
        try {
            outWriter = BufferedOutputStream(FileOutputStream(outputFile))
        } catch (e: Exception) {
            // The input stream is already open, so it must be closed here because the copy loop
            // never runs.
            closeIO(inReader)
            return null
        }
        try {
            var buffer = ByteArray(8*1024)
            var len = 0
            // read returns -1 at end of stream; len takes each chunk size, up to 8 KiB.
            while ((inReader.read(buffer).also { len = it }) != -1) {
                outWriter.write(buffer, 0, len)
            }
            outWriter.flush()
        } catch (e: Exception) {
            closeIO(outWriter)
            closeIO(inReader)
            // Deletes the partly written file so a later call's exists check doesn't hand back a
            // truncated model.
            outputFile.delete()
            return null
        }
        closeIO(outWriter)
        closeIO(inReader)
        return output
    }

    /**
     * Appends usable paths to targetModels, which is never cleared, and returns false for an empty
     * list.
     */
    fun checkModels(context: Context, models: ArrayList<String>, targetModels: ArrayList<String>): Boolean {
        if (models.isEmpty()) {
            return false
        }
        //模型文件已拷贝，可直接使用
        if (models[0] == "manual") {
            var paramPath = models[1]
            var file = File(paramPath)
            if (!file.exists()) {
                return false
            }
            targetModels.add(models[0])
            targetModels.add(models[1])
            targetModels.add(models[2])
            return true
        }
        //拷贝模型文件到应用目录
        models.forEach { file ->
            var dstPath = copyModelTo(context, file)
            // This return leaves checkModels itself, not just the lambda; targetModels keeps the
            // paths added before the failure.
            if (dstPath == null) {
                return false
            }
            targetModels.add(dstPath)
        }
        return true
    }

    /**
     * Only ARGB_8888 and ALPHA_8 are mapped; any other config gives COL_UNSUPPORTED.
     */
    fun getBitmapConfigToColorFormat(map: Bitmap): DALTETRADefine.AIColorFormat {
        if (map.config == Bitmap.Config.ARGB_8888) {
            return DALTETRADefine.AIColorFormat.COL_ARGB
        }
        if (map.config == Bitmap.Config.ALPHA_8) {
            return DALTETRADefine.AIColorFormat.COL_GRAY
        }
        return DALTETRADefine.AIColorFormat.COL_UNSUPPORTED
    }

    /**
     * Inverse of the mapping above for the two supported formats; any other format gives null.
     */
    fun getColorFormatToBitmapConfig(format: DALTETRADefine.AIColorFormat): Bitmap.Config? {
        if (format == DALTETRADefine.AIColorFormat.COL_GRAY) {
            return Bitmap.Config.ALPHA_8
        }
        if (format == DALTETRADefine.AIColorFormat.COL_ARGB) {
            return Bitmap.Config.ARGB_8888
        }
        return null
    }

    external fun blendMask(src: AIImage, eft: AIImage): AIImage
    external fun blendMaskOnly(mask: AIImage, width: Int, height: Int): AIImage
    external fun blendOpacity(src: AIImage?, eft: AIImage, opacity: Float): AIImage
    external fun blendFaces(src: AIImage, faces: Array<AIFaceDetectionInfo>): AIImage
    //将检测结果以图像方式画在蒙板上面。
    external fun blendDetection(
        src: AIImage,
        info: Array<AIDetectionInfo>,
        mask: Array<AIImage>,
        merge: Boolean,
        needFrame: Boolean
    ): AIImage
    external fun beginDetectCpuUsage()
    external fun cpuUage(): Double
    external fun memoryUsage(): Long

    //onlyMask表示仅用来查看蒙板效果
    fun getBitmap(src: AIImage, image: AIImage?, onlyMask: Boolean, maxSize: Int = 0): Bitmap? {
        if (image == null || !image.isValid()) {
            return null
        }
        var demo = AIToolDemo()
        // Gray images are treated as masks: with onlyMask the mask alone is expanded to the source
        // size, otherwise it is blended over src. Other formats pass through unchanged.
        var resultImg: AIImage = when (image.format()) {
            DALTETRADefine.AIColorFormat.COL_GRAY ->
                if (onlyMask) {
                    demo.blendMaskOnly(image, src.width(), src.height())
                } else {
                    demo.blendMask(src, image)
                }
            else -> image
        }
        var imgMat = AIToolMat()
        // Converts to RGBA so the bytes match the 4-byte-per-pixel layout copied into the
        // ARGB_8888 bitmap.
        var formatData = imgMat.getFormattedData(resultImg.data, DALTETRADefine.AIColorFormat.COL_RGBA)
        var (width, height) = Pair(resultImg.width(), resultImg.height())
        // maxSize is a byte budget for the RGBA data; zero or less disables scaling.
        if (maxSize > 0) {
            var curBytes = width * height * 4
            if (curBytes > maxSize) {
                var ratioFactor = 1.0
                // Both sides scale by the square root so the area, and with it the byte count,
                // shrinks by the ratio. For 2000x1000 (8,000,000 bytes) and maxSize 2,000,000, the
                // factor is 0.5, giving 1000x500 = 2,000,000 bytes. Truncating to Int keeps the
                // result at or under the budget.
                ratioFactor = sqrt(maxSize.toDouble() / curBytes.toDouble())
                width = (width * ratioFactor).toInt()
                height = (height * ratioFactor).toInt()
                //缩小尺寸
                var imgMat = AIToolMat()
                formatData = imgMat.resizeImage(AIImage(formatData), width, height).data
            }
        }
        // Checked after any resize, so an invalid result from either the conversion or the resize
        // returns null.
        if (!formatData.isValid()) {
            return null
        }
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // copyPixelsFromBuffer throws if the buffer holds fewer bytes than width*height*4.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(formatData.bytes))
        return bitmap
    }
}
