package projectext

import app.timeline2.TemplateProject
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.ProjectConfig

/**
 * The config of a template (cloud) project, for the project trackers. The ratio is the reduced
 * width:height ("1920x1080" gives LANDSCAPE); a size that no ratio matches is CUSTOM, and a
 * template without a size is UNKNOWN.
 */
fun toProjectConfig(project: TemplateProject): ProjectConfig {
    val width = project.width ?: 0
    val height = project.height ?: 0
    val ratio = if (width <= 0 || height <= 0) {
        AspectRatio.UNKNOWN
    } else {
        val divisor = gcd(width, height)
        AspectRatio.map["${width / divisor}_${height / divisor}"] ?: AspectRatio.CUSTOM
    }
    return ProjectConfig(
        id = project.id,
        name = project.name,
        nameSerial = 0,
        version = project.version,
        ratio = ratio,
        resolutionWidth = width,
        resolutionHeight = height,
        fps = project.fps,
        cover = project.cover,
        frameCount = project.frameCount,
        isShowGrid = false,
        previewLevel = 1f,
        origin = project.origin,
        sourceProjectId = project.sourceProjectId
    )
}

private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
