package blendpanel

import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.text.view.ParamsInputType
import android.view.View
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import panel.BlendPanelHandler

/**
 * The blend panel's buttons, picked by [id]: 0 the opacity value (typed in), 1 reset (after a
 * confirm), 2 add or delete the keyframe at the playhead, 3 open the curve editor.
 */
class PanelClickListener(private val view: BlendModePanelView, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val validator = BlendPanelHandler(view, 1)
                ParamsInputLayer(view.context, ParamsInputConfig(view.panelBinding.fadeOutButton.text.toString(), ParamsInputType.Number))
                    .show { validator.invoke(it) as Boolean }
            }
            1 -> view.showResetConfirm { view.panelOperation?.reset() }
            // The keyframe state's editable flag says a keyframe can be added at this frame.
            2 -> if (view.layerState?.param?.keyframe?.editable != false) {
                view.panelOperation?.onKeyframeAdd()
            } else {
                view.panelOperation?.onKeyframeRemove()
            }
            else -> view.showCurveFunction()
        }
    }
}
