/*
 * Builds the replace screen's view binding by hand from an inflated root view. Each child is found
 * by its ID and checked through requireNonNull, so a layout lacking any expected view fails at
 * once with that view's resource name instead of returning a partial binding. The root itself is
 * cast to ConstraintLayout, and all found views are handed positionally to the binding's
 * constructor. The class implements a function type, so the shared instance can be passed where a
 * View-to-binding mapper is expected.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ui.GalleryEmptyView
import ai.cyvevia.video.album.ui.GalleryView
import ai.cyvevia.video.album.view.ReplaceResourceListView
import ai.cyvevia.video.album.view.ResourceTagListView
import ai.cyvevia.video.album.view.SelectionIndicator
import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.album.view.loading.ReplaceLoadingView
import ai.cyvevia.video.databinding.FragmentResourceReplaceBinding
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

class ResourceReplaceBinder : (View) -> FragmentResourceReplaceBinding{

    companion object {
         /**
          * The binder keeps no state, so one shared instance serves every call.
          */
         val instance = ResourceReplaceBinder()
    }

    override fun invoke(view: View): FragmentResourceReplaceBinding {
        // id is reassigned before each lookup so the same value goes to both findChildViewById and
        // the error message in requireNonNull.
        var id: Int
        id = R.id.addResTipsTv
         val  addResTipsTv: TextView = requireNonNull(ViewBindings.findChildViewById<TextView>(view, id), view, id)
        id = R.id.backBt
        val backBt: CyveviaButton = requireNonNull(ViewBindings.findChildViewById<CyveviaButton>(view, id), view, id)
        id = R.id.bottomLayout
         val  bottomLayout: ConstraintLayout = requireNonNull(ViewBindings.findChildViewById<ConstraintLayout>(view, id), view, id)
        id = R.id.btAddMore
         val  btAddMore: CyveviaButton = requireNonNull(ViewBindings.findChildViewById<CyveviaButton>(view, id), view, id)
        id = R.id.btnGroup
        val  btnGroup: TextView = requireNonNull(ViewBindings.findChildViewById<TextView>(view, id), view, id)
        id =R.id.gallery
        val  gallery: GalleryView = requireNonNull(ViewBindings.findChildViewById<GalleryView>(view, id), view, id)
        id = R.id.galleryEmpty
         val  galleryEmpty: GalleryEmptyView = requireNonNull(ViewBindings.findChildViewById<GalleryEmptyView>(view, id), view, id)
        id = R.id.loadingView
        val  loadingView: ReplaceLoadingView = requireNonNull(ViewBindings.findChildViewById<ReplaceLoadingView>(view, id), view, id)
        id = R.id.navigation
        val  navigation: FrameLayout = requireNonNull(ViewBindings.findChildViewById<FrameLayout>(view, id), view, id)
        id = R.id.prerenderToggleView
         val  prerenderToggleView: PrerenderToggleView = requireNonNull(ViewBindings.findChildViewById<PrerenderToggleView>(view, id), view, id)
        id = R.id.px1unityContainer
         val  px1unityContainer: FrameLayout = requireNonNull(ViewBindings.findChildViewById<FrameLayout>(view, id), view, id)
         // A root that is not a ConstraintLayout throws ClassCastException here rather than the
         // missing-view error.
         val  rootView: ConstraintLayout = view as ConstraintLayout
        id = R.id.replaceResourceListView
         val  replaceResourceListView: ReplaceResourceListView = requireNonNull(ViewBindings.findChildViewById<ReplaceResourceListView>(view, id), view, id)
        id = R.id.resourceTagListView
         val  resourceTagListView: ResourceTagListView = requireNonNull(ViewBindings.findChildViewById<ResourceTagListView>(view, id), view, id)
        id = R.id.selectionIndicator
        val  selectionIndicator: SelectionIndicator = requireNonNull(ViewBindings.findChildViewById<SelectionIndicator>(view, id), view, id)
        id = R.id.videoInterceptPopView
        val  videoInterceptPopView: VideoInterceptPopView = requireNonNull(ViewBindings.findChildViewById<VideoInterceptPopView>(view, id), view, id)
        // Arguments are positional and must follow the constructor's order; rootView fills both
        // the first slot and the one between px1unityContainer and replaceResourceListView.
        // Swapping two views of the same type, such as backBt and btAddMore or navigation and
        // px1unityContainer, would still compile but bind the wrong view.
        return FragmentResourceReplaceBinding(
            rootView,
            addResTipsTv,
            backBt,
            bottomLayout,
            btAddMore,
            btnGroup,
            gallery,
            galleryEmpty,
            loadingView,
            navigation,
            prerenderToggleView,
            px1unityContainer,
            rootView,
            replaceResourceListView,
            resourceTagListView,
            selectionIndicator,
            videoInterceptPopView,
        )
    }
}
/**
 * Returns the child unchanged when found; otherwise throws NullPointerException whose message uses
 * getResourceName, giving the full package:id/name form of the ID.
 */
private fun <T : View> requireNonNull(child: T?, root: View, id: Int): T {
    if (child == null) {
        throw NullPointerException(
            "Missing required view with ID: "
                    + root.getResources().getResourceName(id)
        )
    }
    return child
}
