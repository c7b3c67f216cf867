/*
 * Turns a template type key into a SourceTemplateType.
 */
package app.templateimport

import ai.cyvevia.video.template.SourceTemplateType

object SourceTemplateTypeParser {

    /**
     * The match ignores case, so "Preset" yields PRESET; any other key, including an empty one,
     * yields null.
     */
    fun parseTemplateType(key: String) = when {
        key.lowercase() == "project" -> SourceTemplateType.PROJECT
        key.lowercase() == "preset" -> SourceTemplateType.PRESET
        else -> null
    }
}
