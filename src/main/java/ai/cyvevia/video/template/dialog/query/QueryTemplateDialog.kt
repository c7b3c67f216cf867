/*
 * A bottom-anchored dialog fragment where the user enters a short code (or imports a file) to
 * fetch a template, and which reports the fetched template back to its parent through a fragment
 * result on dismiss. The view model owns the import: importFromCode starts it, and two flows drive
 * the UI, one redrawing the input, progress and button, the other handling the import's outcome.
 * The view model also holds the clipboard manager, whose listener is registered in onViewCreated
 * and removed in onDestroy, and onResume re-checks the clipboard each time the dialog comes back.
 * The template type comes from the fragment arguments in onCreate and is read both when importing
 * and when deciding what the input field shows.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogTemplateQueryBinding
import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidget.R as WidgetR
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBindingOf
import app.cyvevia.convert.ColorResolver
import ui.setDialogFullscreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.editor.ui.MultiTextWatcher

@AndroidEntryPoint
class QueryTemplateDialog : Hilt_QueryTemplateDialog(R.layout.dialog_template_query) {

    val binding by viewBindingOf(DialogTemplateQueryBinding::bind)
    /**
     * Scoped to this fragment, so the import state and result survive configuration changes and
     * outlive the view.
     */
    internal val viewModel by viewModels<QueryTemplateViewModel>()

    /** The loading dialog shown while an import by code runs. */
    internal val lazyHolder = lazy(LazyThreadSafetyMode.NONE) { app.cyvevia.action.LoadingDialog(requireContext()) }

    /**
     * Registered from a field initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED; registering later throws.
     */
    @JvmField
    internal val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QueryTemplateDialogListener(this))
    private val quireResultHelper by lazy {
        HomeDispatchFunction(
            this,
            HomeDispatchFunction.DesireState.LISTEN_CHIP_CHANGED or HomeDispatchFunction.DesireState.LISTEN_POST_OPENED
        )
    }

    /**
     * Stays null when the arguments carry no ARG_INTENT value, and a null type then goes to
     * importTemplate unchanged.
     */
    private var templateType: SourceTemplateType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<SourceTemplateType?>(ARG_INTENT)?.let {
            templateType = it
        }
    }

    /**
     * The type is captured when the call is made, and the work runs on Dispatchers.IO in the view
     * model's scope, so it continues if the dialog's view is destroyed mid-import.
     */
    fun importFromCode(shortCode: String, channel: ImportChannel?) {
        val model = viewModel
        val type = templateType
        model.viewModelScope.launch(Dispatchers.IO) {
            model.importTemplate(shortCode, type, channel)
        }
    }

    override fun onDestroy() {
        val model = viewModel
        model.clipboardManager?.removePrimaryClipChangedListener(model.onClipChanged)
        model.clipboardManager = null
        super.onDestroy()
    }

    /**
     * A result is always sent, even when the view model has none; the parent then gets an empty
     * bundle with no RESULT_QUERY_TEMPLATE entry.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = Bundle()
        viewModel.result?.also {
            result.putParcelable(RESULT_QUERY_TEMPLATE, it)
        }
        setFragmentResult(KEY_QUERY_TEMPLATE_CALLBACK, result)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the clipboard check until after onResume returns, when the window is more
        // likely to have input focus, which recent Android versions require before the clipboard
        // can be read.
        requireActivity().window.decorView.post {
            viewModel.onClipChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings go here rather than in onCreate because the dialog's window exists only
        // once the dialog is built. This makes it full width, content height and bottom-aligned,
        // dims what is behind to 40 percent, and shows the layout's own background.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)// 对齐
        dialog?.window?.setDimAmount(0.4f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideDown)
        setDialogFullscreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener(QueryTemplateClickListener(this, 0))
        binding.customMethodAnchor.setOnClickListener(QueryTemplateClickListener(this, 1))
        binding.editText.let { editText ->
            binding.submit.isEnabled = editText.text?.toString()?.isNotEmpty() == true
            editText.addTextChangedListener(MultiTextWatcher(this, 4))
        }
        binding.submit.setOnClickListener(QueryTemplateClickListener(this, 2))
        // The first matching state wins: a disabled button matches the negated state_enabled and
        // takes color_invalid, while an enabled one takes label_secondary.
        binding.clear.imageTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            ), intArrayOf(
                ColorResolver.resolveColor(WidgetR.color.color_invalid),
                ColorResolver.resolveColor(WidgetR.color.label_secondary)
            )
        )
        binding.clear.setOnClickListener(QueryTemplateClickListener(this, 3))
        binding.importFile.setOnClickListener(QueryTemplateClickListener(this, 4))

        lifecycleScope.launch {
            // bring up the keyboard for the input field
            binding.editText.requestFocus()
            dialog?.window?.let {
                WindowCompat.getInsetsController(it, binding.editText).show(WindowInsetsCompat.Type.ime())
            }
        }

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the flow's current value on each
            // return, so the UI is redrawn after the dialog comes back to the foreground.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.importStateFlow.collect {

                    // Parsed as (not importing and no URL) or a type mismatch. For example, idle
                    // with showUrl "" shows the hint; importing with showUrl "abc" and a matching
                    // type shows "abc"; any state whose type differs from the dialog's shows the
                    // hint.
                    if (!it.isImporting && it.showUrl.isEmpty() || it.templateType != templateType) {
                        if (it.templateType == SourceTemplateType.REDIRECT) {
                            binding.editText.setText("")
                            binding.customMethodAnchor.run {
                                setTextColor(context.getColor(R.color.label_primary))
                                setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(R.color.label_primary)))
                            }
                        }
                        // An invalid labelResId makes getString throw, which leaves the hint null
                        // instead of crashing the collector.
                        binding.editText.hint = runCatching { resources.getString(it.labelResId) }.getOrNull()
                    } else {
                        binding.editText.setText(it.showUrl)
                    }

                    // Idle gives 1 and shows only the redirect container; Loading and Error give 0
                    // and show only the progress layout. Because the when is an expression with no
                    // else, a new ImportState subtype fails to compile until it is handled here.
                    val possibility = when (it.importState) {
                        is ImportState.Loading -> 0
                        is ImportState.Error -> 0
                        ImportState.Idle -> 1
                    }
                    // reset visibility
                    binding.redirectContainer.alpha = possibility.toFloat()
                    binding.progressLayout.alpha = (1 - possibility).toFloat()

                    // On error, the progress layout's retry hands back a code, which starts a new
                    // import tagged with the RENDER channel.
                    when (val importState = it.importState) {
                        is ImportState.Error -> binding.progressLayout.setError(importState.error, it.showUrl, importState.ignoreCall) { code ->
                            importFromCode(code, ImportChannel.RENDER)
                        }
                        is ImportState.Loading -> binding.progressLayout.setFetching(
                            importState.shortCode,
                            importState.progress
                        )
                        ImportState.Idle -> Unit
                    }

                    // Posted so the animation starts after the new button text has been laid out.
                    if (it.importState !is ImportState.Loading) {
                        binding.submit.setButtonText(R.string.next)
                        binding.submit.innerButton.post {
                            binding.submit.innerButton.playAnimation()
                        }
                    }
                }
            }
        }

        // The import's outcome: the detail is handed on and the dialog closes, or the error shows.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.importState.collect(app.sync.DispatchingCollector(11, this, this@QueryTemplateDialog))
            }
        }
        // The clipboard's text decides whether there is anything to paste.
        owner.lifecycleScope.launch { QueryTemplateLifecycleCollector(this@QueryTemplateDialog).collect() }

        // 监听剪切版
        val model = viewModel
        // The application context is used so the service is not tied to the activity; the view
        // model keeps it so onDestroy can unregister the same listener.
        val clipboardManager = requireContext().applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        model.clipboardManager = clipboardManager
        clipboardManager.addPrimaryClipChangedListener(model.onClipChanged)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, QueryTemplateDialogListener(this))
    }

    companion object {
        /**
         * The request key the parent must listen on to receive the bundle sent from onDismiss.
         */
        const val KEY_QUERY_TEMPLATE_CALLBACK = "query_template_callback_key"
        /**
         * The bundle key for the parcelable result; it is missing when no template was fetched.
         */
        const val RESULT_QUERY_TEMPLATE = "quire_template_callback"
        /**
         * The argument key onCreate reads the SourceTemplateType from.
         */
        const val ARG_INTENT = "intent"

        /** Read, and not used, by the Java click listener of the first commit. */
        @JvmField
        val companion: ai.cyvevia.video.editor.preset.PresetHelper2? = null
    }

    /** The binding and view model as the Java click listener reads them. */
    fun getBinding33(): DialogTemplateQueryBinding = binding

    /**
     * Gives callers outside this class the same fragment-scoped instance the dialog uses.
     */
    fun getViewModel(): QueryTemplateViewModel = viewModel
}
