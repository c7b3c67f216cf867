/*
 * Checks which badge drawable a layer function entry gets, from its flags and from the resource
 * language. badgeOf tries four strategies in a fixed order and takes the displayMode of the first
 * one that accepts the entry. The expected results therefore depend on that order as well as on
 * each strategy's own check.
 */
package labels

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.LayerFunctionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The badges of the layer tool bar's function entries, in the order the list adapter tries them. */
@RunWith(RobolectricTestRunner::class)
class LayerFunctionBadgeTest {

    private fun badgeOf(vararg flags: LayerFunctionFlag): Int? {
        val app = RuntimeEnvironment.getApplication()
        // The order is fixed: both BindingFactory instances are tried before both AppLabelStrategy
        // instances. Putting them in another order could change which badge wins when several
        // flags are set.
        val strategies = listOf(BindingFactory(1), BindingFactory(0), AppLabelStrategy(app, 1), AppLabelStrategy(app, 0))
        val item = LayerFunctionItem(arrayListOf(*flags), LayerFunctionType.EDIT)
        // When no strategy accepts the entry, the result is null, as it is for an entry with no
        // flags.
        return strategies.firstOrNull { it.isDisplayedFor(item) }?.displayMode
    }

    @Test
    fun comingSoonWinsOverVip() {
        // With both VIP and COMING_SOON set, the coming-soon drawable wins, so the strategy that
        // accepts it is tried before the VIP one.
        assertEquals(R.drawable.icon_vip_coming_soon, badgeOf(LayerFunctionFlag.VIP, LayerFunctionFlag.COMING_SOON))
        assertEquals(R.drawable.icon_edit_function_vip_sign, badgeOf(LayerFunctionFlag.VIP))
        assertNull(badgeOf())
    }

    @Test
    @Config(qualifiers = "zh")
    fun svipAndLimitedFreeBadgesFollowTheLanguage() {
        assertEquals(R.drawable.icon_svip_cn, badgeOf(LayerFunctionFlag.SVIP))
        assertEquals(R.drawable.icon_limit_free_cn, badgeOf(LayerFunctionFlag.LIMIT_FREE))
    }

    @Test
    fun svipBadgeOutsideChinese() {
        // Without a qualifier, the default language gives the _en SVIP drawable.
        assertEquals(R.drawable.icon_svip_en, badgeOf(LayerFunctionFlag.SVIP))
    }
}
