/*
 * Shows the layer detail editing bar, with a back button, an edit icon, an optional title and an
 * optional 3D button, and passes taps on them to the listener set with setupListener, tagged with
 * the current DetailedEditingUiType. setupUiState stores that type, and until it has run
 * detailedUiType is null and taps report nothing.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.databinding.LayoutEditNavigationBarBinding
import ai.cyvevia.video.editor.DetailedEditingUiType
import ai.cyvevia.video.editor.ShownNavigationBarState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

class LayerEditNavigationBar @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0,
) : FrameLayout(context, attr, defStyle) {

    /**
     * The binding inflates into this FrameLayout on first access, and the init block below makes
     * that access, so the layout exists as soon as the view is built.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        LayoutEditNavigationBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: LayoutEditNavigationBarBinding
        get() = bindingLazy.value

    private var actionListener: OnLayerEditNavigationBarActionListener? = null
    private var detailedUiType: DetailedEditingUiType? = null

    fun setupListener(listener: OnLayerEditNavigationBarActionListener?) {
        actionListener = listener
    }

    init {
        binding.layerDetailEditBack.setOnClickListener {
            detailedUiType?.let { actionListener?.onActionSelected(it, ActionType.BACK) }
        }
        binding.ivEdit.setOnClickListener {
            detailedUiType?.let { actionListener?.onActionSelected(it, ActionType.EDIT) }
        }
        binding.btn3D.setOnClickListener {
            detailedUiType?.let { actionListener?.onActionSelected(it, ActionType.THREE_D) }
        }
        setOnClickListener {
            // Consume clicks on the bar itself
        }
    }

    /**
     * This also makes the bar visible, and each call overwrites the title, back button and 3D
     * button state, so it can be called again with a new state object.
     */
    fun setupUiState(uiState: ShownNavigationBarState) {
        this.isVisible = true
        this.detailedUiType = uiState.functionState.type
        binding.layerDetailEditTitle.isGone = !uiState.showTitle

        if (uiState.showTitle) {
            binding.layerDetailEditTitle.setText(uiState.titleText)
            binding.layerDetailEditTitle.isVisible = true
        } else {
            binding.layerDetailEditTitle.isGone = true
        }

        binding.layerDetailEditBack.isVisible = uiState.showBackButton
        if (uiState.show3DButton) {
            binding.btn3D.isVisible = true
            binding.btn3D.setHighlighted(uiState.enable3D, true)
        } else {
            binding.btn3D.isVisible = false
        }
    }

    /**
     * Defines the possible actions that can be triggered from the layer edit navigation bar.
     */
    enum class ActionType {
        BACK, EDIT, THREE_D
    }
}
