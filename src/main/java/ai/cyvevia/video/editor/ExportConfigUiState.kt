package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Resolution

/**
 * The export settings panel's state (ExportSettingsCollector makes it from the project's config,
 * PanelStateLambda 0 shows it): the chosen export resolution and the project's aspect ratio.
 */
data class ExportConfigUiState(
    val exportResolution: Resolution,
    val aspectRatio: AspectRatio,
)
