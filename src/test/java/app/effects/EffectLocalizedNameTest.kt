/*
 * Checks EffectUI.getLocalizedName against the default Locale. Each test sets the locale, then
 * builds an effect with a fixed guid, the first resource type, and non-VIP, enabled flags. It then
 * compares the label returned for an id.
 */
package app.effects

import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An effect of the library shows under the name of the device language. */
@RunWith(RobolectricTestRunner::class)
class EffectLocalizedNameTest {

    /**
     * Read when the test instance is built, so restore can put back the locale the other tests run
     * under.
     */
    private val before = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(before)

    private fun name(id: String, locale: Locale): String {
        Locale.setDefault(locale)
        return EffectUI(id, "guid", EffectResourceType.values().first(), isVip = false, isEnable = true).getLocalizedName()
    }

    @Test
    fun labelFollowsLanguageThenFallsBackToEnglish() {
        assertEquals("Contrast", name("对比", Locale.ENGLISH))
        assertEquals("Контраст", name("对比", Locale("ru", "RU")))
        assertEquals("對比", name("对比", Locale.TAIWAN))
        // Germany has no label of its own for this id, so the English one comes back.
        assertEquals("Contrast", name("对比", Locale.GERMANY))
    }

    @Test
    fun blendModeIdsWithTheSameLabelStayApart() {
        assertEquals("Brighten", name("变亮_blend", Locale.ENGLISH))
        assertEquals("Lighten", name("变亮", Locale.ENGLISH))
    }

    @Test
    fun unknownNameIsShownAsItIs() {
        assertEquals("My LUT", name("My LUT", Locale.ENGLISH))
    }
}
