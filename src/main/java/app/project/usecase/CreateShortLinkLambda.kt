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

/** A new short link of [linkType] for [sourceId] (ShareProjectInfoBuilder: a preset's share card). */
internal suspend fun createShortLink(sourceId: String?, linkType: ShortLinkType) =
    CreateShortLinkLambda(sourceId.orEmpty(), linkType).createShortLink()
