/*
 * Parcelable outcomes of the query dialog, as held in the view model's result field: either a
 * queried template detail with its source string, or a request to open the playground.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class QueryTemplateResult : Parcelable {

    @Parcelize
    data class OnQueryResult(
        val detail: TemplateDetail,
        val source: String
    ) : QueryTemplateResult()

    @Parcelize
    object OnTriggerPlayground : QueryTemplateResult()

}
