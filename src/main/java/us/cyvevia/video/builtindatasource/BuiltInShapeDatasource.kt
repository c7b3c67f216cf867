/*
 * Loads built-in shapes into a destination File and returns a map of string keys to string values.
 */
package us.cyvevia.video.builtindatasource

import java.io.File

interface BuiltInShapeDatasource {
    suspend fun loadShape(destination: File): Map<String, String>
}
