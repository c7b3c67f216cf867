package app.project.usecase

import ai.video.cyvevia.api.project.data.CreateShorLinkInfo
import ai.video.cyvevia.api.project.data.ShortLinkType
import app.api.ApiHolder

internal class CreateShortLinkLambda(
    private val projectId: String,
    private val linkType: ShortLinkType
) {
    /**
     * The source is always "app". The type string comes from the given link type.
     */
    suspend fun createShortLink() =
        ApiHolder.projectApi.createShortLink(
            CreateShorLinkInfo(
                sourceId = projectId,
                type = linkType.typeStr,
                source = "app",
            )
        )
}
