package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import app.cyvevia.action.LoadingDialog
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.MainNavItem

/**
 * One callable that stands for several small actions of the app, chosen by [kind] over its
 * [owner]. Kind 3 is MainFragment's tab list: Home first (id 0, the tab with the dark bar), then
 * the playground; each tab's page comes from LazyFactory. Kind 2 is ThirdAuthLoginFragment's loading
 * dialog.
 */
class HomeDispatchFunction(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // ThirdAuthLoginFragment's loading dialog, shown while the third-party login runs.
        2 -> LoadingDialog((owner as ThirdAuthLoginFragment).requireContext())
        3 -> {
            val fragment = owner as MainFragment
            arrayOf(
                MainNavItem(0, fragment.getString(R.string.main_tab_home), R.drawable.ic_main_tab_home, LazyFactory(5)),
                MainNavItem(1, fragment.getString(R.string.main_tab_playground), R.drawable.ic_main_tab_playground, LazyFactory(4)),
            )
        }
        // Kind 19 ends the colour selector's slide-out (ColorSelectorView.hide): it goes, back at its place for the next show.
        19 -> (owner as ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView).run { visibility = android.view.View.GONE; translationY = 0f }
        // Kind 22 ends the store's subscription page flow (AppUtils.startIapFlow) when the page
        // could not be opened: the state page stays as it is.
        22 -> Unit
        else -> throw IllegalArgumentException("kind $kind")
    }

    /**
     * Listening flags a screen passes as the kind of its result helper; they sit above the kinds
     * handled here, so such a helper is only created, never invoked.
     */
    object DesireState {
        const val LISTEN_CHIP_CHANGED = 1 shl 8
        const val LISTEN_POST_OPENED = 1 shl 9
    }
}
