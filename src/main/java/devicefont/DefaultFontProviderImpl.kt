package devicefont

import android.content.Context
import us.cyvevia.video.devicelanguage.DefaultFontProvider

/**
 * The fonts a new text layer starts with: the app's own Montserrat (res/font), regular weight
 * first. Callers take first() as the default and look it up by this base name among the built-in
 * fonts.
 */
class DefaultFontProviderImpl(private val context: Context) : DefaultFontProvider {
    override fun getDefaultFonts(): ArrayList<String> = arrayListOf(*DEFAULT_FONTS)

    companion object {
        val DEFAULT_FONTS = arrayOf("montserrat_regular", "montserrat_medium", "montserrat_bold")
    }
}
