package emojirepository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.dormelia.cyvevia.datasource.local.resource.font.LocalEmojiDatasource
import java.io.File
import kotlin.math.ceil
import us.renbenix.cyvevia.repository.emoji.EmojiRepository

/**
 * Emoji for text layers: each emoji is drawn once with the system emoji font into a PNG that the
 * local datasource keeps under the emoji folder; later lookups read the saved file.
 */
class EmojiRepositoryImpl(
    private val context: Context,
    private val datasource: LocalEmojiDatasource,
) : EmojiRepository {

    override fun getCategoryName(): String = CATEGORY_NAME

    /** Emoji can be used when their folder exists or can be made. */
    override fun isEnabled(): Boolean {
        val dir = File(datasource.getResourceDir())
        return dir.isDirectory || dir.mkdirs()
    }

    /** The system emoji font's name without extension, or "" when the device has none. */
    override fun getEmojiFont(): String = emojiFontFile()?.nameWithoutExtension ?: ""

    /** The system emoji font's path, or "" when the device has none. */
    override fun getEmojiPath(): String = emojiFontFile()?.path ?: ""

    override suspend fun getEmojiPath(emoji: String): String? = datasource.loadEmoji(fileId(emoji))

    /**
     * Draws [emoji] at [EMOJI_SIZE] px and saves it as [name]'s file; null for an empty emoji or
     * when saving fails.
     */
    override suspend fun loadEmoji(emoji: String, name: String): String? {
        if (emoji.isEmpty()) return null
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = EMOJI_SIZE.toFloat()
            emojiFontFile()?.let { typeface = Typeface.createFromFile(it) }
        }
        val width = ceil(paint.measureText(emoji)).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetrics
        val height = ceil(metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(emoji, 0f, -metrics.ascent, paint)
        return datasource.saveEmoji(fileId(name), bitmap)
    }

    private fun emojiFontFile(): File? =
        File(SYSTEM_FONT_DIR).listFiles()
            ?.filter { it.isFile && it.name.contains("Emoji", ignoreCase = true) }
            ?.minByOrNull { it.name }

    companion object {
        const val CATEGORY_NAME = "Emoji"
        const val EMOJI_SIZE = 128
        const val SYSTEM_FONT_DIR = "/system/fonts"

        /** The file id of an emoji: its code points in hex joined by '_', e.g. "1f600". */
        fun fileId(emoji: String): String =
            emoji.codePoints().toArray().joinToString("_") { Integer.toHexString(it) }
    }
}
