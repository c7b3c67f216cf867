package interaction

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.material.view.MaterialPackageListView
import ai.cyvevia.video.editor.material.view.adapter.MaterialPackageListAdapter

/** Passes a tapped package of the material list on to the list view's listener. */
class ListViewInteraction(private val view: MaterialPackageListView) : MaterialPackageListAdapter.Interaction {
    override fun onPackageClick(item: IMaterialPackage) {
        view.onPackageClickListener?.invoke(item)
    }
}
