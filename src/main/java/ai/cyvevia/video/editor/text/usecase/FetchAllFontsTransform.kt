/*
 * Forwards each font list emitted by source into a FilteredFontCollector wrapping this collector
 * and the given use case.
 */
package ai.cyvevia.video.editor.text.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.font.FontInfo

suspend fun FlowCollector<List<FontInfo>>.collectFilteredFonts(source: Flow<List<FontInfo>>, useCase: FetchAllFontsUseCase) {
    source.collect(FilteredFontCollector(this, useCase))
}
