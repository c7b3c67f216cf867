/*
 * Rotation panel that gives the z slider a new title before the slider is built. When the view
 * model reports exactly one axis, the slider reads as rotate; with any other count it reads as z.
 * All other items pass through to the base class unchanged.
 */
package ai.cyvevia.video.editor.transform.panel

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.slider.SliderView
import android.content.Context
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.transform.PanelItem

class RotationPanel(context: Context) : TransformModuleBasePanel(context, TransformUiType.ROTATION) {

    override fun createSliderView(model: PanelItem, height: Int, id: Int): SliderView {
        val selected = viewModel.axes().size
        if (model.type == TransformPanelItem.Type.z) {
            model.value.title = if (selected == 1) {
                ContextUtils.getStringRes(R.string.str_rotate, App.instance)
            } else {
                ContextUtils.getStringRes(R.string.str_z, App.instance)
            }
        }
        // The title is written into the model before the base class builds the slider, so the new
        // label appears on it.
        return super.createSliderView(model, height, id)
    }

}
