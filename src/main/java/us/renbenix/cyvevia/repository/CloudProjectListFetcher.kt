package us.renbenix.cyvevia.repository

import ai.video.cyvevia.api.project.data.ProjectDetailData
import app.network.ApiHolder
import app.timeline2.TemplateProject
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectOriginType

/**
 * The signed-in account's cloud projects, every page of the scroll list, as template projects
 * (the cloud list of CloudProjectRepository.getMyProjectList). A failed request fails the whole list.
 */
object CloudProjectListFetcher {
    private const val PAGE_SIZE = 100

    suspend fun fetchMyProjects(): Result<List<TemplateProject>> = runCatching {
        val projects = ArrayList<TemplateProject>()
        var scrollId: String? = null
        do {
            val page = ApiHolder.projectApi.getCloudProjectList(true, null, scrollId, true, PAGE_SIZE)
            page.projects.orEmpty().mapTo(projects) { it.toTemplateProject() }
            scrollId = page.scrollID?.takeIf { it.isNotEmpty() }
        } while (scrollId != null)
        projects
    }

    /**
     * A shared project shows its share name (its own name when that is empty); createdAt is in
     * seconds, duration in milliseconds; a frame size "1920x1080" gives the width and height; an
     * fps FrameRate does not list reads as 30.
     */
    internal fun ProjectDetailData.toTemplateProject(): TemplateProject {
        val created = (createdAt ?: 0L) * 1000
        val rate = FrameRate.map[fps ?: 30] ?: FrameRate.FPS30
        return TemplateProject(
            id = id,
            createTime = created,
            lastVisitTime = created,
            name = share?.name?.ifEmpty { name } ?: name ?: "",
            cover = cover,
            userId = userID,
            updateTime = null,
            width = frameSize?.substringBefore("x", "")?.toIntOrNull(),
            height = frameSize?.substringAfter("x", "")?.toIntOrNull(),
            author = author ?: "",
            frameCount = (duration.toLong() * rate.value / 1000).toInt(),
            fps = rate,
            isTemplate = false,
            bytes = resource?.sumOf { it.size ?: 0 } ?: 0,
            descUrl = null,
            juiceAmount = share?.juiceAmount ?: 0,
            isImportProject = false,
            origin = ProjectOriginType.DOWNLOAD,
            sourceProjectId = sourceID ?: "",
            version = version ?: 0
        )
    }
}
