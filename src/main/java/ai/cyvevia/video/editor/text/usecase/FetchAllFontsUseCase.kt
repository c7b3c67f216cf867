package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.renbenix.cyvevia.repository.font.FontInfo
import us.renbenix.cyvevia.repository.font.FontRepository

/**
 * fontSource must hold a DefaultFontProvider; presets decide the remote font sort order.
 */
class FetchAllFontsUseCase(
    val fontSource: ComponentDelegate,
    val presets: PresetHelper,
    val fontRepository: FontRepository
) {
    /** The installed fonts as the text panel lists them (FilteredFontCollector): remote, custom, then the default font. */
    operator fun invoke(): Flow<List<FontInfo>> = flow { collectFilteredFonts(fontRepository.getDataStore(), this@FetchAllFontsUseCase) }
}
