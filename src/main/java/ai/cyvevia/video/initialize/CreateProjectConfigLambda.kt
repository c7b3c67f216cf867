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

// 内联 lambda：配置构造 + Repository 收集（无固定 dispatcher）
internal suspend fun createProjectConfigLambda(
    projectName: String,
    projectRatio: AspectRatio,
    projectCanvasSize: Size,
    projectFrameRate: FrameRate,
    projectResolution: Resolution,
    viewModel: InitializeProjectViewModel
) {
    // New projects start local with the canvas taken from projectCanvasSize; the grid is off and
    // the preview at full level (as projectext's configs).
    val projectConfig = ProjectConfig(
        id = "",
        name = projectName,
        nameSerial = 0,
        version = ProjectVersion.CURRENT_VERSION,
        ratio = projectRatio,
        resolutionWidth = projectCanvasSize.width,
        resolutionHeight = projectCanvasSize.height,
        fps = projectFrameRate,
        cover = "",
        exportResolution = projectResolution,
        isShowGrid = false,
        previewLevel = 1f,
        origin = ProjectOriginType.LOCAL,
        sourceProjectId = ""
    )
    // Without an account (or its data) the owner has an empty id and name.
    val projectOwner = AccountSession.getAccount()?.data.let { acc ->
        ProjectOwner(ownerId = acc?.userId ?: "", nickname = acc?.nickname ?: "")
    }

    // Collection suspends as long as the flow emits, so the launching coroutine stays alive until
    // the flow ends or the scope is cancelled. Every project it gives becomes the result.
    viewModel.projectManageRepository.createProject(projectConfig, projectOwner)
        .collect { project ->
            viewModel.mutableResult.emit(project)
        }
}
