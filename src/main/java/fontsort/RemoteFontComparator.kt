package fontsort

import ai.cyvevia.video.editor.preset.PresetHelper
import us.renbenix.cyvevia.repository.font.FontInfo

/**
 * The order of the remote fonts in the text panel (FilteredFontCollector): a font whose name is
 * written in the device's [language] (as the presets detect a text's languages) comes before one
 * that is not; fonts alike keep their order.
 */
class RemoteFontComparator(
    private val presets: PresetHelper,
    private val language: String,
) : (FontInfo, FontInfo) -> Int {
    override fun invoke(a: FontInfo, b: FontInfo): Int = rank(a).compareTo(rank(b))

    private fun rank(font: FontInfo): Int =
        if (PresetHelper.detectLanguages(font.name).contains(language)) 0 else 1
}
