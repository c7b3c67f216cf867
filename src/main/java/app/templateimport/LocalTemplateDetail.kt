/*
 * Import UI state that carries a template's detail together with the nullable source it came from.
 */
package app.templateimport

import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail

class LocalTemplateDetail(
    val detail: TemplateDetail,
    val source: String?,
    type: SourceTemplateType
) : ImportUiState()
