package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import us.renbenix.cyvevia.repository.font.FontRepository

/**
 * fontSource must hold a DefaultFontProvider; presets decide the remote font sort order.
 */
class FetchAllFontsUseCase(
    val fontSource: ComponentDelegate,
    val presets: PresetHelper,
    val fontRepository: FontRepository
)
