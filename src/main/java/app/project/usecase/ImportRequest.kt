/*
 * An ImportResult that carries the import channel, with an optional source type, template id and
 * template name.
 */
package app.project.usecase

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType

class ImportRequest(
    val channel: ImportChannel,
    val sourceType: SourceTemplateType?,
    val templateId: String?,
    val templateName: String?
) : ImportResult()
