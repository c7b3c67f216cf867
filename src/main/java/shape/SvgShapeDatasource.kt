/*
 * Serves local shapes from the shape resource folder as a map from each svg file's base name to
 * its path; listing runs on the IO dispatcher.
 */
package shape

import com.dormelia.cyvevia.datasource.local.resource.shape.LocalShapeDatasource
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SvgShapeDatasource(
    private val resourceFolderProvider: ResourceFolderProvider
) : LocalShapeDatasource {
    companion object {
        const val EXTENSION = "svg"
    }

    override fun getShapeDir(): String =
        resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Shape).path

    /**
     * A null listing, as for a missing folder, gives an empty map, and the extension match is
     * case-sensitive, so "star.SVG" is skipped.
     */
    override suspend fun loadShapes(): Map<String, String> = withContext(Dispatchers.IO) {
        (resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Shape).listFiles()
            ?.filter { it.extension == EXTENSION }
            ?: emptyList())
            .associate { it.nameWithoutExtension to it.path }
    }
}
