package app.project.usecase

import ai.video.cyvevia.api.project.data.CreateShorLinkInfo
import ai.video.cyvevia.api.project.data.ShortLinkType
import app.api.ApiHolder

internal class CreateShortLinkLambda(
    private val projectId: String,
    private val linkType: ShortLinkType
) {
    /**
     * wayUrl is always "app". The type string comes from the given link type.
     */
    suspend fun createShortLink() =
        ApiHolder.projectApi.createShortLink(
            CreateShorLinkInfo(
                projectId = projectId,
                type = linkType.typeStr,
                wayUrl = "app",
            )
        )
}
