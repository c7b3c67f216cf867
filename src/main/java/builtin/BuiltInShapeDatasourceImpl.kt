/*
 * Follows the same flow as the particle datasource but for SVG shapes. The folder is reset, the
 * bundled archive is copied into it, unzipped in place and deleted, and the remaining .svg files
 * are returned keyed by their names without extension.
 */
package builtin

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import archive.unzip
import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtindatasource.BuiltInShapeDatasource

class BuiltInShapeDatasourceImpl(
    private val scope: CoroutineDispatcher,
    private val assets: BLAssetManager,
) : BuiltInShapeDatasource {

    companion object {
        const val TAG = "BuiltInShapeDatasourceImpl"

        const val SHAPE_ZIP = "4dd36cfcd41114d14cb2ca651d7d3493.aa"
        const val EXTENSION = "svg"
    }

    override suspend fun loadShape(folder: File) = withContext(scope) {
        val shapes =
            runCatching {
                if (!folder.exists()) {
                    folder.mkdir()
                } else {
                    folder.deleteRecursively()
                    folder.mkdir()
                }

                val zip = File(folder.absolutePath, SHAPE_ZIP)
                // The asset is read under the res/ prefix, and use closes both the stream and the
                // file even if copying throws.
                assets.open2("res/$SHAPE_ZIP").use { inputStream ->
                    zip.outputStream().use { outputStream -> inputStream.copyTo(outputStream) }
                }
                arrayOf(zip)
            }
        // An IOException from unzip is swallowed, so a partly extracted archive still yields
        // whatever SVGs were written; for example, files x.svg and y.txt give a map with only "x"
        // and its path.
        val shapeMap =
            shapes.map {
                it.forEach { file ->
                    try {
                        file.unzip(folder.path)
                    } catch (e: IOException) {
                        // ignored: the archive is deleted either way
                    }
                    file.delete()
                }
                folder.listFiles()?.filter { file -> file.extension == EXTENSION }
                    ?.associate { file -> file.nameWithoutExtension to file.path }
                    ?: emptyMap()
            }
                .getOrDefault(emptyMap())

        shapeMap
    }
}
