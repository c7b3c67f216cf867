/*
 * Extracts the bundled particle archive into a folder given by the caller and returns a map from
 * each PNG's base name to its path. The folder is first wiped or created, the asset is copied in,
 * unzipped in place and then deleted, so only extracted files stay.
 */
package builtin

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import archive.unzip
import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtindatasource.BuiltInParticleDatasource

class BuiltInParticleDatasourceImpl(
    private val scope: CoroutineDispatcher,
    private val assets: BLAssetManager,
) : BuiltInParticleDatasource {

    companion object {
        const val TAG = "BuiltInParticleDatasourceImpl"

        const val PARTICLES_ZIP = "particles.aa"
        const val EXTENSION = "png"
    }

    override suspend fun loadParticle(folder: File) = withContext(scope) {
        val particles =
            runCatching {
                // Clearing an existing folder keeps files from an earlier run out of the returned
                // map.
                if (!folder.exists()) {
                    folder.mkdir()
                } else {
                    folder.deleteRecursively()
                    folder.mkdir()
                }

                val zip = File(folder, PARTICLES_ZIP)
                assets.open2("res/$PARTICLES_ZIP").use { inputStream ->
                    zip.outputStream().use { outputStream -> inputStream.copyTo(outputStream) }
                }
                arrayOf(zip)
            }
        // A failure while clearing or copying gives an empty map, but exceptions thrown inside
        // this transform are not caught by runCatching.
        val particleMap =
            particles.map {
                it.forEach { file ->
                    try {
                        file.unzip(folder.path)
                    } catch (e: IOException) {
                        // ignored: the archive is deleted either way
                    }
                    file.delete()
                }
                // listFiles returns null when folder is not a directory, which gives an empty map.
                // The extension match is case-sensitive, so a.png maps as "a" but A.PNG is
                // skipped.
                folder.listFiles()?.filter { file -> file.extension == EXTENSION }
                    ?.associate { file -> file.nameWithoutExtension to file.path }
                    ?: emptyMap()
            }.getOrDefault(emptyMap())

        particleMap
    }
}
