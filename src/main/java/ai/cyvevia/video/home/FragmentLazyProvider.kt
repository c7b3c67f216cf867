package ai.cyvevia.video.home

import app.cyvevia.action.LoadingDialog

/** Lazy initializers for [CloudProjectsFragment]: the parent fragment or a loading dialog. */
internal class FragmentLazyProvider(
    private val fragment: CloudProjectsFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 yields the parent fragment, throwing if there is none; any other kind builds a new
     * loading dialog.
     */
    override operator fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireParentFragment()
            else -> LoadingDialog(fragment.requireContext())
        }
}
