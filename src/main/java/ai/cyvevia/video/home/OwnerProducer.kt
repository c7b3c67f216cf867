package ai.cyvevia.video.home

import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import listeners.ProjectItemListener

/** Lazy initializers for [NativeProjectsFragment]: the parent fragment or the project list adapter. */
internal class OwnerProducer(
    private val fragment: NativeProjectsFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 yields the parent fragment, throwing if there is none; any other kind creates an
     * adapter whose item listener targets this fragment.
     */
    override operator fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireParentFragment()
            else -> ProjectListAdapter(ProjectItemListener(fragment))
        }
}
