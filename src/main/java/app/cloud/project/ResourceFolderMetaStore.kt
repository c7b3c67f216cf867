package app.cloud.project

import com.renbenix.cyvevia.util.di.ResourceFolderProvider

/**
 * Carries the folder provider used to locate the temporary project meta file.
 */
internal class ResourceFolderMetaStore(val resourceFolderProvider: ResourceFolderProvider) :
    ProjectMetaFiles()
