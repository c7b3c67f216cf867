package ai.cyvevia.video.template

/** The type whose [SourceTemplateType.getValue] is [value] ("project", "preset"); null for any other name. */
fun SourceTemplateType.Companion.parseTemplateType(value: String?): SourceTemplateType? =
    SourceTemplateType.entries.firstOrNull { it.getValue() == value }
