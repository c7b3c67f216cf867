/*
 * Shows a full-height bottom-sheet dialog that lists notices from NoticeViewModel. On view
 * creation it forces the sheet open, sizes the root to the screen and wires the close and back
 * buttons to dismiss. It also sets up a vertical spaced list and collects the view model's notices
 * flow. The collector runs only while the view lifecycle is at least STARTED, and each emission
 * replaces the adapter contents.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentNoticeBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.AndroidEntryPoint

import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.launch
import ui.setDialogImmersive
import viewbinding.viewBindingOf

@AndroidEntryPoint
class NoticeFragment : Hilt_NoticeFragment(R.layout.fragment_notice) {
    private val binding by viewBindingOf(FragmentNoticeBinding::bind)
    private val viewModel by viewModels<NoticeViewModel>()

    /**
     * Created once per fragment instance, so it outlives view recreation; the collector mutates
     * its items list directly.
     */
    internal val adapter = NoticeListAdapter()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_NonFloating
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.setDialogImmersive()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If either the dialog or the sheet view is missing, the sheet keeps its default behavior.
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping
        // half-open.
        dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenHeight = DisplayMetrics().apply {
                wm.defaultDisplay.getRealMetrics(this)
            }.heightPixels

            // getIdentifier returns 0 when the resource is absent, which is why the branch below
            // falls back to a zero status-bar height.
            val statusBarHeightResId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (statusBarHeightResId > 0) {
                    resources.getDimensionPixelSize(statusBarHeightResId)
                } else {
                    0
                }
            // Real metrics include system-bar areas. For example, with a 2400 px screen, a 96 px
            // status bar and dpToPx(6) giving 18, the height is 2286 px.
            height = screenHeight - statusBarHeight - ContextUtils.dpToPx(6)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.backButton.setOnClickListener {
            dismiss()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@NoticeFragment.adapter
            addItemDecoration(
                SimpleSpaceItemDecoration(
                    0, 0, ContextUtils.dpToPx(4), 0, arrayOf(0, 0, 0, ContextUtils.dpToPx(4)),
                    SimpleSpaceItemDecoration.Orientation.VERTICAL
                )
            )
        }

        val notices = viewModel.notices
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled when the view stops and restarted on start, so every
            // restart collects the flow again.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                notices.collect {
                    // The list is fully replaced on each emission, so an empty emission empties
                    // it; notifyDataSetChanged redraws every row.
                    adapter.items.clear()
                    adapter.items.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
