/*
 * Moves a material file into the dynamic material folder and looks up per-key folders under that
 * folder. Both paths come from the ResourceFolderProvider.
 */
package app.materialsource

import com.dormelia.cyvevia.datasource.local.resource.materiallib.LocalDynamicMaterialDatasource
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import app.io.FileUtils as RadixChecker

class DynamicMaterialDatasource(private val resourceFolderProvider: ResourceFolderProvider) :
    LocalDynamicMaterialDatasource {

    /**
     * When the source file exists, it is copied under its own name into the dynamic material
     * folder and then deleted. The copy's absolute path is returned, or null if the file is
     * missing or copyFile returns null.
     */
    override fun resolveMaterialPath(key: String, filePath: String?): String? {
        val srcFile = File(filePath)
        if (srcFile.exists()) {
            // 将文件复制到动态素材文件夹，然后删除源文件
            val targetFile = File(
                resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.DynamicMaterial),
                srcFile.name
            )

            val copiedFile = RadixChecker.copyFile(srcFile, targetFile, 4)
            srcFile.delete()
            copiedFile?.let {
                return it.absolutePath
            }
        }

        return null
    }

    /**
     * Returns the folder/key path only if something exists there, either a file or a directory;
     * otherwise it returns null.
     */
    override fun getMaterialDir(key: String): String? {
        return File(
            resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.DynamicMaterial),
            key
        ).takeIf { it.exists() }?.absolutePath
    }
}
