/*
 * Hosts a GalleryRecyclerView as its whole view, configured from fragment arguments, and links it
 * to the nearest ancestor view implementing GalleryInterface once the view is attached. Item
 * clicks are forwarded to that ancestor's updateSelection, and loading then starts through
 * GalleryPagingLoader, with permissions picked from the mediaType argument. The initialized flag
 * limits the lookup and load to once per created view, and onDestroyView clears it so a recreated
 * view repeats them.
 */
package ai.cyvevia.video.album.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import album.AlbumPermissions
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import kotlinx.coroutines.launch

class GalleryFragment : Fragment() {
    /**
     * viewModels scopes the GalleryViewModel to this fragment, so it outlives view recreation.
     */
    internal val viewModel by viewModels<GalleryViewModel>()
    /**
     * Assigned only after the ancestor search finds an implementer, so it stays null otherwise.
     */
    internal var galleryInterface: GalleryInterface? = null
    internal lateinit var galleryRecyclerView: GalleryRecyclerView
    internal var initialized: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        galleryRecyclerView = GalleryRecyclerView(requireContext())

        // Read configuration from arguments and apply UI settings
        val bottomPadding = arguments?.takeIf { it.containsKey("bottomPadding") }?.getInt("bottomPadding") ?: dpToPx(100)
        galleryRecyclerView.setPadding(0, 0, 0, bottomPadding)
        // With clipToPadding false, items draw into the bottom padding instead of being cut off at
        // its edge.
        galleryRecyclerView.clipToPadding = false

        // getBoolean yields false when the key is absent, and the elvis covers null arguments.
        val selectedCountVisible = arguments?.getBoolean("selectedCountVisible") ?: false
        galleryRecyclerView.setSelectedCountVisible(selectedCountVisible)
        galleryRecyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        return galleryRecyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!initialized) {
            // doOnAttach defers the search until the view is in a window, when its parent chain
            // exists, and it runs at once if the view is already attached.
            getView()?.doOnAttach {
                // Checked again because the callback can run after onViewCreated returns, and only
                // the first run may search and load.
                if (!initialized) {
                    initialized = true
                    // find GalleryInterface from view tree
                    val galleryInterface = run {
                        var currentView: View? = getView()
                        var found: GalleryInterface? = null
                        // Climbs from the fragment's own view through each parent, stopping at the
                        // first GalleryInterface or when the parent is not a View.
                        while (currentView != null) {
                            if (currentView is GalleryInterface) {
                                found = currentView
                                break
                            }
                            val parent = currentView.parent
                            currentView = parent as? View
                        }
                        found
                    } ?: return@doOnAttach

                    this.galleryInterface = galleryInterface
                    // The listener reads the property on each click instead of capturing the local
                    // value.
                    galleryRecyclerView.setOnClickListener { position, item ->
                        this@GalleryFragment.galleryInterface?.updateSelection(position, item)
                    }

                    // Fetch album media and update UI
                    loadAlbumMedia()
                }
            }
        }
    }

    // launch loading of the album's media for the media type given in arguments
    internal fun loadAlbumMedia() {
        val albumId = arguments?.getString("albumId")
        // Without mediaType nothing is loaded, and albumId may be null and is passed on unchanged.
        val mediaType = arguments?.getString("mediaType") ?: return
        val permissions = when (mediaType) {
            "videoOnly" -> AlbumPermissions.thirdInstance
            "imageAndVideo" -> AlbumPermissions.firstInstance
            "imageOnly" -> AlbumPermissions.secondInstance
            else -> throw IllegalArgumentException("Unknown media type: $mediaType")
        }

        // The view lifecycle scope cancels the load when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            GalleryPagingLoader(this@GalleryFragment, albumId, permissions).load()
        }
    }

}
