/*
 * Writes lines to a file as UTF-8 text, returning false on failure instead of throwing.
 */
package us.renbenix.cyvevia.repository.project

import java.io.File
import app.io.FileUtils

class WriteLinesToFileJob(private val lines: List<String>,private val outputFile: File) {
    suspend fun execute():Boolean{
        return try {
            // No trailing newline is added, so ["a", "b"] becomes "a\nb".
            val text = lines.joinToString(separator = "\n"){ it }
            FileUtils.writeText(outputFile, text, Charsets.UTF_8)
            true
        } catch (e: Exception){
            false
        }
    }
}
