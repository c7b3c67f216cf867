package particlesource

import android.content.Context
import com.dormelia.cyvevia.datasource.local.resource.particle.LocalParticleDatasource
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The downloaded particles, in the Particle resource folder. The particle repository reads its
 * textures from here and falls back to the built-in particles when the folder holds none.
 */
class ParticleResourceDatasource(
    private val context: Context,
    private val resourceFolderProvider: ResourceFolderProvider
) : LocalParticleDatasource {

    private fun folder(): File =
        resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Particle)

    override fun getParticleDir(): String = folder().path

    override suspend fun loadParticleList(name: String): String? = withContext(Dispatchers.IO) {
        folder().listFiles()?.firstOrNull { it.isFile && it.nameWithoutExtension == name }?.path
    }

    /**
     * Every file of the download folder [zipFile] goes into the particle folder: zip archives are
     * extracted, other files copied. The download folder is deleted afterwards, whatever the result.
     */
    override suspend fun unzipParticle(zipFile: File): Boolean = withContext(Dispatchers.IO) {
        val target = folder()
        val files = if (zipFile.isDirectory) zipFile.listFiles()?.toList().orEmpty() else listOf(zipFile)
        try {
            if (files.isEmpty()) return@withContext false
            for (file in files) {
                if (file.extension.equals("zip", ignoreCase = true)) unzip(file, target)
                else file.copyTo(File(target, file.name), overwrite = true)
            }
            true
        } catch (e: IOException) {
            false
        } finally {
            zipFile.deleteRecursively()
        }
    }

    override suspend fun loadParticle(path: String): String? = withContext(Dispatchers.IO) {
        File(folder(), path).takeIf { it.isFile }?.path
    }

    /** The PNG textures of the particle folder, by name without extension. */
    override suspend fun saveParticle(): Map<String, String> = withContext(Dispatchers.IO) {
        folder().listFiles()
            ?.filter { it.isFile && it.extension == "png" }
            ?.associate { it.nameWithoutExtension to it.path }
            ?: emptyMap()
    }

    private fun unzip(zip: File, target: File) {
        ZipInputStream(zip.inputStream().buffered()).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(target, entry.name)
                if (!(out.canonicalPath + File.separator).startsWith(target.canonicalPath + File.separator)) {
                    throw IOException("Zip entry outside the particle folder: ${entry.name}")
                }
                if (entry.isDirectory) out.mkdirs()
                else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
                entry = input.nextEntry
            }
        }
    }
}
