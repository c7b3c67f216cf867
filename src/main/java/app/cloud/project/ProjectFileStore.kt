package app.cloud.project

import com.renbenix.cyvevia.util.di.ResourceFolderProvider

/**
 * Project 文件的数据存储
 */
class ProjectFileStore(
    val folderProvider: ResourceFolderProvider,
    val dispatcher: y9.s_2,
) : ProjectMetaFiles()
