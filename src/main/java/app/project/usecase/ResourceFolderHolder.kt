/*
 * Holds one ResourceFolderProvider as a public read-only property.
 */
package app.project.usecase

import com.renbenix.cyvevia.util.di.ResourceFolderProvider

class ResourceFolderHolder(
    val resourceFolderProvider: ResourceFolderProvider
)
