package ai.cyvevia.video.editor.preset.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The picture at the head of the created-presets page (BoundActionFunction kind 0x18 builds it). */
class AddPresetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs)
