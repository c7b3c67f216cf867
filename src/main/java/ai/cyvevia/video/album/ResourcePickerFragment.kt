/*
 * Hosts a media-picking screen and hands the picked resource to the activity. onViewCreated builds
 * a DetainmentRepositoryImpl and wires it to the activity, a MediaPermissionHandler and an
 * activity-result launcher. It reads the "expected" and "mode" intent extras into the view model.
 * It then collects viewModel.resultFlow to switch the status, error and progress views. A success
 * is passed to the activity as a ResourcePicker. If access is already granted, picking starts at
 * once through the pick button.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentResourcePickerBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import com.renbenix.cyvevia.mediapicker.CustomMediaPickerContract
import com.renbenix.cyvevia.mediapicker.MediaPicker
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.curve.transform.DetainmentRepositoryImpl
import app.replace.PickerRequest
import viewbinding.viewBindingOf

@AndroidEntryPoint
class ResourcePickerFragment : Hilt_ResourcePickerFragment(R.layout.fragment_resource_picker) {

    internal val binding by viewBindingOf(FragmentResourcePickerBinding::bind)

    lateinit var picker: DetainmentRepositoryImpl


    internal val viewModel by viewModels<ResourcePickerViewModel>()

    override fun onDestroy() {
        super.onDestroy()
        // The preparation job is cancelled in onDestroy, which runs after the view is gone, rather
        // than when the view is torn down.
        viewModel.mediaPreparation.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        // A new manager is built on every onViewCreated, so the lateinit field always holds the
        // current view's instance. Reading it before this point throws
        // UninitializedPropertyAccessException.
        picker = DetainmentRepositoryImpl().also { manager ->
            manager.projectManageRepository = activity
            // A picked file is loaded (or prepared) while the view lives.
            manager.onFilePathsReceived = { uri ->
                viewLifecycleScope.launch { PickedUriResolver(this@ResourcePickerFragment, uri).resolve(this) }
            }

            // The lambda given to the permission handler starts the picker on this same manager.
            manager.editingRepository = MediaPermissionHandler(activity) {
                manager.launchPicker()
            }
            // Results from the custom picker contract go straight to manager.onResult.
            manager.curveRepository = activity.registerForActivityResult(
                CustomMediaPickerContract()
            ) { result ->
                manager.onResult(result)
            }
        }

        val intent = requireActivity().intent
        // A missing extra yields 0. The same int feeds both the PickerRequest and the preset type.
        val reqType = intent.getIntExtra("expected", 0)
        viewModel.status = PickerRequest(reqType)
        picker.presetType = MediaPicker.PresetType.of(reqType)

        val mode = intent.getIntExtra("mode", 0)
        // Only 1 selects TEMPORARY. A value of 0, 2 or a missing extra all give PERSISTENT.
        viewModel.mode = if (mode == 1) ResourcePickerViewModel.Mode.TEMPORARY
        else ResourcePickerViewModel.Mode.PERSISTENT


        binding.b.setOnClickListener { binding: View ->
            picker.pick()
        }

        // Opens the system settings page of this app
        binding.f.setOnClickListener { v: View ->
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.parse("package:" + context?.getPackageName()))

            v.context.startActivity(intent)
        }

        // Collection runs while the view lifecycle is at least CREATED and stops once the view is
        // destroyed.
        val stateFlow = viewModel.resultFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)

        stateFlow.onEach { case ->
            when (case) {
                is Complete -> {
                    // Passing false hides the error text d and the view c.
                    updateViews(this, false)
                }

                is Start, is ProgressState -> {
                    updateViews(
                        this,
                        true
                    )
                    // updateViews has just cleared g, so the progress message is set afterwards.
                    binding.g.setText(
                        "Operation in Progress \uD83D\uDE4F\u2026"
                    )
                }
                is Failure -> {
                    updateViews(
                        this,
                        true
                    )
                    binding.g.setText("")
                    // This fills d, which updateViews made visible, with the error message and the
                    // full stack trace.
                    binding.d.setText(
                        (("I couldn't get the file you wanted :(\n\n" +
                                "Please try again or open a github issue if this happens again.\n\n" +
                                "Error Message: ") +
                                case.error.message) + "\n\n" +
                                "Stacktrace:\n" + case.error.stackTraceToString()
                    )
                }

                is SuccessState -> {
                    // A success that arrives while the view is below STARTED is skipped in this
                    // collection.
                    if(!isStarted()) return@onEach
                    // The cast throws ClassCastException unless the host activity implements
                    // ResourcePicker.
                    updateViews(
                        this,
                        false
                    )
                    (requireActivity() as ResourcePicker).onResourcePicked(
                        case.res
                    )
                }

            }
        }.launchIn(lifecycleScope)

        // The cast relies on editingRepository still being the MediaPermissionHandler set above.
        if ((picker.editingRepository as MediaPermissionHandler).hasAccess()) {
            binding.b.performClick()
        }
    }

    fun isStarted(): Boolean {
        // The view is checked for null first, so the requireView calls cannot throw.
        val isInitialized = view != null
                && requireView().findViewTreeLifecycleOwner() != null
        // compareTo gives a result of 0 or less only when the current state is STARTED or RESUMED.
        return isInitialized && (Lifecycle.State.STARTED
                .compareTo((requireView().findViewTreeLifecycleOwner()!!.lifecycle.currentState)) <= 0)
    }

    companion object{
        @JvmStatic
        fun updateViews(block: ResourcePickerFragment, visible: Boolean) {
            block.binding.d.setText("")
            block.binding.d.setVisibility(if (visible) View.VISIBLE else View.GONE)
            block.binding.c.setVisibility(if (visible) View.VISIBLE else View.GONE)
            block.binding.g.setVisibility(View.VISIBLE)
            block.binding.g.setText("")
        }
    }
}
