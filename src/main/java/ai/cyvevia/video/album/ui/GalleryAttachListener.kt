/*
 * Runs one-time setup for a GalleryFragment once its anchor view reaches a window. It unregisters
 * itself, then walks up from the fragment's root view to the first view implementing
 * GalleryInterface. It then routes grid taps through ActionCallback and starts loading album
 * media.
 */
package ai.cyvevia.video.album.ui

import android.view.View

class GalleryAttachListener(
    private val anchorView: View,
    private val fragment: GalleryFragment
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        anchorView.removeOnAttachStateChangeListener(this)
        // The flag is set before the search, so later attaches never repeat it, even when nothing
        // was found.
        if (fragment.initialized) return
        else fragment.initialized =true

        // 从 fragment 的根视图向上查找实现了 GalleryInterface 的视图
        var current: View? = fragment.view
        var found: GalleryInterface? = null
        while (current != null) {
            if (current is GalleryInterface) {
                found = current
                break
            }
            current = current.parent as? View
        }

        // With no GalleryInterface ancestor, no tap handler is set and no media is loaded.
        found?.let { galleryInterface ->
            fragment.galleryInterface=galleryInterface
            fragment.galleryRecyclerView.setOnClickListener(
                ActionCallback(fragment, 0)
            )
            fragment.loadAlbumMedia()
        }
    }
    override fun onViewDetachedFromWindow(view: View) {
    }
}
