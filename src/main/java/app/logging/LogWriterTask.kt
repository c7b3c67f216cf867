package app.logging

import app.queue.LogCollectQueue
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import us.renbenix.pgcollect.data.Suffix
import us.renbenix.pgcollect.data.renameSuffix

/**
 * Drains the log queue into timestamped files. A file is closed at the end marker,
 * renamed to the ready suffix and handed to the file callback.
 */
class LogWriterTask(
	private val channel: LogCollectQueue,
	private val directory: String,
	private val maxFileSizeKb: Int,
) : suspend (CoroutineScope) -> Unit {
	/**
	 * This loops forever, and each pass writes one file from a first message up to the end marker.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		while (true) {
			var message = channel.primary.take()
			// an end marker with no open file is skipped
			if (message == "---EOF---") {
				continue
			}
			// Names have one-second resolution, so two files started in the same second share a
			// name and append.
			val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date())
			val fileName = "$timestamp.${Suffix.Logging}"
			val currentFile = File(directory, fileName)
			var fileWriter: FileWriter? = null
			try {
				currentFile.parentFile?.mkdirs()
				currentFile.createNewFile()

				fileWriter = FileWriter(currentFile, true) // append mode
				System.currentTimeMillis()
				currentFile.toString()
				while (message != "---EOF---") {
					fileWriter.append(message + "\n")
					// flush once the queue is drained
					if (channel.primary.size == 0) {
						fileWriter.flush()
					}
					currentFile.length()
					val fileSize = currentFile.length()
					// The limit is in KiB, so 100 means 102400 bytes. Writing continues until the
					// end marker arrives.
					if (fileSize >= maxFileSizeKb * 1024) {
						channel.startCollector()
					}
					message = channel.primary.take()
				}
				fileWriter.close()
				// Only a successful rename hands the file to tertiary.
				val newFilePath = currentFile.renameSuffix(Suffix.Logging, Suffix.Ready)
				if (newFilePath != null) {
					channel.tertiary?.invoke(File(newFilePath))
				}
				System.currentTimeMillis()
			} catch (e: IOException) {
				runCatching { fileWriter?.close() }
				val details = "CurrentFilePath:${currentFile.absolutePath}, CurrentMessage:$message"
				channel.quaternary?.invoke(e, details)
			}
		}
	}
}
