package ai.cyvevia.video.shareresults.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A shared work handed back to the editor after its info was changed on the share-result page
 * ("share_project_result_data"): the fields of ShareProjectInfo that a preset is made from.
 */
@Parcelize
data class ShareWorkResultData(
    val id: String,
    val projectName: String,
    val coverPath: String,
    val description: String,
    val juiceAmount: Int,
    val duration: Int,
    val shortUrl: String?,
) : Parcelable
