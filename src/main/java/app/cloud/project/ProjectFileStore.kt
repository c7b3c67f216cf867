package app.cloud.project

import com.renbenix.cyvevia.util.di.ResourceFolderProvider

/**
 * Project 文件的数据存储
 */
class ProjectFileStore(
    val folderProvider: ResourceFolderProvider,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : ProjectMetaFiles()
