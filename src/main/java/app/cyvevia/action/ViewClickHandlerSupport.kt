package app.cyvevia.action

import ai.cyvevia.video.databinding.CreatePresetLayerBinding
import ai.cyvevia.video.databinding.ItemCopyrightLayoutBinding
import ai.cyvevia.video.editor.view.input.CompositionalInputTextView
import ai.cyvevia.video.login.view.LoginDraggablePanelContainerView
import android.widget.ImageView

// Names the handlers of this package use for members that stand under other names.

/** The copyright item's check box is its checkbox icon. */
internal val ItemCopyrightLayoutBinding.checkBox: ImageView
    get() = checkboxIcon

/** Slides the panel from [startTranslationY] to [endTranslationY], then runs [onAnimationEnd]. */
internal fun LoginDraggablePanelContainerView.animateTranslation(
    endTranslationY: Float,
    startTranslationY: Float,
    onAnimationEnd: () -> Any?,
) = animateTranslationY(startTranslationY, endTranslationY, onAnimationEnd)

/** The title input of the create-preset layer, which takes the keyboard when the layer opens. */
internal val CreatePresetLayerBinding.inputLayout: CompositionalInputTextView
    get() = titleContainer as CompositionalInputTextView
