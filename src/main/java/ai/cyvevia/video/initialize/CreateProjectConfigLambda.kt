package ai.cyvevia.video.initialize

import app.user.AccountSession
import android.util.Size
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.Resolution
import threading.ThreadSync

// 内联 lambda：配置构造 + Repository 收集（无固定 dispatcher）
internal suspend fun createProjectConfigLambda(
    projectName: String,
    projectRatio: AspectRatio,
    projectCanvasSize: Size,
    projectFrameRate: FrameRate,
    projectResolution: Resolution,
    viewModel: InitializeProjectViewModel
) {
    ThreadSync.check()
    // New projects start local, non-template, not deleted, at playback speed 1.0, with the canvas
    // taken from projectCanvasSize.
    val projectConfig = ProjectConfig(
        projectId = "",
        projectName = projectName,
        projectIndex = 0,
        projectVersion = ProjectVersion.CURRENT_VERSION,
        aspectRatio = projectRatio,
        canvasWidth = projectCanvasSize.width,
        canvasHeight = projectCanvasSize.height,
        frameRate = projectFrameRate,
        coverPath = "",
        resolution = projectResolution,
        templateId = null,
        isTemplate = false,
        playbackSpeed = 1.0f,
        isDeleted = false,
        originType = ProjectOriginType.LOCAL,
        sourceId = ""
    )
    // Null when there is no account or it has no data; the null owner is still passed on.
    val projectOwner = AccountSession.account?.data?.let { acc ->
        ProjectOwner(userId = acc.userId, userName = acc.nickname)
    }

    // Collection suspends as long as the flow emits, so the launching coroutine stays alive until
    // the flow ends or the scope is cancelled. Every config is re-emitted.
    viewModel.projectRepository.observeProjectOwner(projectConfig, projectOwner)
        .collect { config ->
            viewModel.mutableProjectConfig.emit(config)
        }
}
