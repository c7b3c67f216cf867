package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.video.App
import appcontext.appContext
import com.renbenix.cyvevia.util.extensions.ContextUtils.getLocaleLanguage
import fontsort.RemoteFontComparator
import kotlinx.coroutines.flow.FlowCollector
import us.cyvevia.video.devicelanguage.DefaultFontProvider
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.font.FontInfo

/**
 * The collector applies a series of operations to the flow of fonts before being emitted downstream:
 *
 * 1. Filter CUSTOM fonts and reverse their order
 * 2. Filter REMOTE fonts with a download url and sort them
 * 3. Emit the sorted remote fonts, then the custom fonts, then the default font
 */
class FilteredFontCollector(
    private val downstream: FlowCollector<List<FontInfo>>,
    private val useCase: FetchAllFontsUseCase
) : FlowCollector<List<FontInfo>> {

    override suspend fun emit(value: List<FontInfo>) {
        val allFonts = value
        // Throws unless fontProvider is a DefaultFontProvider that returns at least one default
        // font.
        val defaultModel = (useCase.fontSource.fontProvider as DefaultFontProvider).getDefaultFonts().first()
        val defaultFont = allFonts.find { it.resourceId == defaultModel }
        // 默认字体id不存在，说明变动了
        if (defaultFont != null) {
            // Only CUSTOM fonts, REMOTE fonts with a download url and the default font are kept;
            // all other fonts are dropped.
            val customFonts = allFonts.filter { it.type == FileFontType.CUSTOM }.reversed()
            val remoteFonts = allFonts.filter { it.type == FileFontType.REMOTE && !it.downloadUrl.isNullOrEmpty() }
                .sortedWith(
                    Comparator(RemoteFontComparator(useCase.presets, appContext().getLocaleLanguage()))
                )
            // The default font always comes last; if it is also CUSTOM or a downloadable REMOTE
            // font, it appears twice.
            val result = remoteFonts + (customFonts + listOf(defaultFont))
            downstream.emit(result)
        }
    }
}
