/*
 * Loads built-in fonts given a File and returns a map of string keys to string values.
 */
package us.cyvevia.video.builtindatasource

import java.io.File

interface BuiltInFontDatasource {
    suspend fun loadFont(_scope: File): Map<String, String>
}
