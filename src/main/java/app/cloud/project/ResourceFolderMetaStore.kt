package app.cloud.project

import com.renbenix.cyvevia.util.di.ResourceFolderProvider

/**
 * Carries the folder provider used to locate the temporary project meta file. The component
 * builds one per role: kind 1 for the cloud upload (SwitchingProvider id 121), kind 0 for the
 * share (id 122); both write the same meta file.
 */
internal class ResourceFolderMetaStore(val resourceFolderProvider: ResourceFolderProvider, val kind: Int = 0) :
    ProjectMetaFiles()
