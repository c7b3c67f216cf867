/*
 * Defines the lookup from a resource type to its storage folder. Each type carries a relative
 * path; most sit under a shared contents directory, while Cutout and ProjectWorkingDir sit at the
 * base.
 */
package com.renbenix.cyvevia.util.di

import java.io.File

interface ResourceFolderProvider {
    fun getFolder(type: ResourceType): File

    enum class ResourceType {
        Cover,
        Media,
        Effect,
        Shape,
        Font,
        Emoji,
        Particle,
        ImportProject,
        DynamicMaterial,
        Cutout,
        ProjectWorkingDir,
        Temporary,
        Preset;

        /**
         * A path relative to a base directory; FileResourceFolderProvider, for example, resolves
         * Font to filesDir/contents/fonts.
         */
        val suffix: String
            get() = when (this) {
                Cover -> "contents/cover"
                Media -> "contents/medias"
                Effect -> "contents/effects"
                Shape -> "contents/shapes"
                Font -> "contents/fonts"
                Emoji -> "contents/emoji"
                Particle -> "contents/particles"
                ImportProject -> "contents/import_projects"
                DynamicMaterial -> "contents/dynamic_materials"
                Cutout -> "cutout"
                ProjectWorkingDir -> "workingDir"
                Temporary -> "contents/temporary"
                Preset -> "contents/presets"
            }
    }
}
