package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentAlbumBinding
import ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import app.share.ui.CutoutInsetsApplier
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBinding
import insets.applyInsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.editor.dispatch.SwitchFunction2
import permission.popout.PermissionDeclareHelper

@AndroidEntryPoint
class AlbumFragment : Hilt_AlbumFragment(R.layout.fragment_album) {

    val binding by viewBinding(FragmentAlbumBinding::bind)

    internal val viewModel by viewModels<AlbumViewModel>()

    internal var collectJob: Job? = null

    /**
     * Null when the activity is not a PreviousProviderOwner, so clicks on b and c then do nothing.
     */
    private val previousProvider by lazy(LazyThreadSafetyMode.NONE) {
        (activity as? PreviousProviderOwner)?.requirePreviousOrNull()
    }

    /** The handler tells ComponentDelegate (kind 6) the access results (AlbumLambda 1 builds it). */
    internal val permissionHandlerDelegate = lazy { AlbumLambda(this, 1)() as MediaPermissionHandler }

    private val permissionHandler by permissionHandlerDelegate

    /** The banner that says why the album is asked for, shown while the request is pending (AlbumFlowCollector 1). */
    @JvmField
    internal val lazyValue = lazy(LazyThreadSafetyMode.NONE) { PermissionDeclareHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (permissionHandler.hasAccess) {
            startCollectingAlbums()
        } else {
            collectJob?.cancel()
            // Loading stays on while the permission request is pending; collection only begins
            // once the handler's listener is told that access was granted.
            viewModel.setLoading(true)
            permissionHandler.requestPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mode 9 pads the top by the cutout inset; d sits in a FrameLayout, so no layout params cast.
        binding.d.applyInsets(CutoutInsetsApplier(9))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selection.collect { onSelectionCollected(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect { onIsLoadingCollected(it) }
            }
        }

        updateScanButtonVisibility()

        // Scan entries are shown ahead of the adapter already attached to the list
        val originAdapter = binding.e.adapter
        val dataAdapter = ScanAdapter()
        // Throws if no adapter was attached before this point.
        binding.e.adapter = ConcatAdapter(dataAdapter, originAdapter!!)
        // The scan entry switches to the camera (AlbumLambda 2).
        dataAdapter.itemListener = { AlbumLambda(this, 2)() }

        binding.b.setOnClickListener(::onClicked)
        binding.c.setOnClickListener(::onClicked)

        // A picked picture is read for a QR code (SwitchFunction2 13); the scan's outcome ends the
        // page with the code or says that none was found, and the pending request shows its banner.
        binding.e.setOnClickListener { position, item -> SwitchFunction2(this, 13)(position, item) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selection.collect(AlbumFlowCollector(this, this@AlbumFragment, 0))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect(AlbumFlowCollector(this, this@AlbumFragment, 1))
            }
        }
    }

    private fun onClicked(v: View?) {
        when (v) {
            binding.b -> previousProvider?.notifyCanceled()
            binding.c -> previousProvider?.notifyAlternateActivityRequested()
            else -> Unit
        }
    }

    private fun onIsLoadingCollected(request: Boolean) {
        updateScanButtonVisibility()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onSelectionCollected(state: Any?) {
        // Notifying the outer ConcatAdapter refreshes both the scan entries and the original
        // items.
        binding.e.adapter?.notifyDataSetChanged()
    }

    internal fun startCollectingAlbums() {
        // Only one collector runs at a time, whether started from onCreate or from the permission
        // callback; a second call returns while it is active. One cancelled on denial is restarted.
        if (collectJob?.isActive == true) return
        collectJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The album's pages go to the grid while the fragment is started.
                viewModel.albums.collect(AlbumFlowCollector(this, this@AlbumFragment, 2))
            }
        }
    }

    internal fun updateScanButtonVisibility() = with(binding) {
        // Re-evaluated on every loading emission, so visibility follows changes in access.
        c.visibility = if (permissionHandler.hasPartialAccess) View.VISIBLE else View.GONE
    }
}
