/*
 * Unpacks a bundled font archive into a freshly emptied target folder and maps each default font
 * name to the path of a matching font file found there. Folder setup and the archive copy run
 * inside runCatching, so any failure at that stage returns an empty map. IOExceptions from unzip
 * are ignored and simply leave fewer files to match.
 */
package builtin

import archive.unzip
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtindatasource.BuiltInFontDatasource
import us.cyvevia.video.devicelanguage.DefaultFontProvider

class BuiltInFontDatasourceImpl(
    private val dispatcher: CoroutineDispatcher,
    private val fontProvider: DefaultFontProvider,
    private val assets: BLAssetManager,
) : BuiltInFontDatasource {
    override suspend fun loadFont(targetDir: File): Map<String, String> = withContext(dispatcher) {
        kotlin.runCatching {
            if (!targetDir.exists()) {
                targetDir.mkdir()
            } else {
                // An existing folder is wiped and recreated so that font files from an earlier run
                // cannot be matched.
                targetDir.deleteRecursively()
                targetDir.mkdir()
            }

            val zip = File(targetDir.absolutePath, FONT_ZIP)
            assets.open2("res/$FONT_ZIP").use { `in` -> zip.outputStream().use { out -> `in`.copyTo(out) } }

            arrayOf(zip)
        }.fold(
            onFailure = { emptyMap() },
            onSuccess = { zips ->
                zips.forEach {
                    try {
                        it.unzip(targetDir.path)
                    } catch (e: IOException) {
                        // No-op
                    }
                }
                val contents = targetDir.listFiles()?.filterTo(arrayListOf()) {
                    // The extension match is case-insensitive. The result keeps only default names
                    // that have a file with the same name without extension, in the order
                    // getDefaultFonts returns them, and a null listFiles gives an empty map.
                    FONT_EXTENSIONS.contains(it.extension.lowercase())
                }

                val defaultFonts = fontProvider.getDefaultFonts().mapNotNull { defaultFontName ->
                    contents?.firstOrNull { it.nameWithoutExtension == defaultFontName }
                }
                defaultFonts.associate { it.nameWithoutExtension to it.path }
            },
        )
    }

    companion object {
        const val TAG = "BuiltInBlendDatasourceImpl"
        const val FONT_ZIP = "131f36fad321d31c26df7e57d3ba96fd.aa"
        private val FONT_EXTENSIONS = setOf("ttf", "otf", "ttc")
    }
}
