/*
 * Builds a white, fixed-size popup for choosing a parent layer and switches it between three
 * states: a bound layer with reselect and remove buttons, a choosing state with only cancel, and a
 * not-chosen state with a select button. Each state method rewrites the same icon, text and button
 * visibilities, sets the focus, outside-touch and interceptor flags, and calls update() so a popup
 * already on screen picks them up. Button taps dismiss first and then forward to
 * onActionClickListener, and dismiss logs how long the popup was open.
 */
package popup

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.PopupBindingBinding
import ai.cyvevia.video.editor.view.popups.BindPopupWindow
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.cyvevia.convert.ColorResolver
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import analytics.EventLogger

/**
 * Popup that shows which layer is bound as parent and lets the user choose, reselect or remove it.
 * */
class BindingPopup(context: Context) : PopupWindow(context) {
    /**
     * Holds the System.currentTimeMillis() value from the last four-argument showAsDropDown; it
     * stays -1 until that override runs, and dismiss reads it for its log event.
     */
    private var showStartTime = -1L

    /**
     * Receives the selectParent and deleteBindClick callbacks after the popup has been dismissed;
     * when it is null, the buttons only close the popup.
     */
    var onActionClickListener: BindPopupWindow.OnActionClickListener? = null

    // PopupWindow has a setter only; this keeps the interceptor last set.
    @set:JvmName("keepTouchInterceptor")
    private var touchInterceptor: View.OnTouchListener? = null
        set(value) { field = value; setTouchInterceptor(value) }

    /*binding*/
    private val binding: PopupBindingBinding =
        PopupBindingBinding.bind(LayoutInflater.from(context).inflate(R.layout.popup_binding, null, false))

    /**
     * Sets a 200 x 152 dp size and a white background with 8 dp corners and 10 dp elevation, and
     * starts focusable with outside touches off, the same flags showLayer and showNotChosenState
     * set.
     */
    init {
        width = ContextUtils.dpToPx(200)
        height = ContextUtils.dpToPx(152)
        contentView = binding.root
        isOutsideTouchable = false
        isTouchable = true
        isFocusable = true
        elevation = ContextUtils.dpToPxFloat(10)
        setBackgroundDrawable(GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(8)
            setColor(Color.WHITE)
        })

        binding.dismiss.setOnClickListener {
            dismiss()
        }

        // Both selectParent and reselect dismiss and then call selectParent, so the dismiss log
        // event is sent before the listener runs.
        binding.selectParent.setOnClickListener {
            dismiss()
            onActionClickListener?.selectParent()
        }

        binding.cancelSelect.setOnClickListener{
            dismiss()
        }

        binding.reselect.setOnClickListener{
            dismiss()
            onActionClickListener?.selectParent()
        }

        binding.removeSelect.setOnClickListener{
            dismiss()
            onActionClickListener?.deleteBindClick()
        }
    }

    /**
     * Displays the info of the specified [Layer2].
     *
     * */
    fun showLayer(layer: Layer2) {
        // The image goes to binding.selectedIcon and the text goes to binding.selectedTip.
        val title = binding.selectedIcon

        val icon = binding.selectedTip
        // The four media-like types share one icon, and any type not listed maps to resource 0.
        val layerIcon = when (layer.type) {
            // Background Video
            LayerType.BACKGROUND_VIDEO -> R.drawable.icon_function_media
            // Media
            LayerType.MEDIA -> R.drawable.icon_function_media
            // GIF
            LayerType.PICTURE_GIF -> R.drawable.icon_function_media
            // Video
            LayerType.VIDEO -> R.drawable.icon_function_media
            // Shape
            LayerType.PURE_COLOR_BG -> R.drawable.icon_function_shape
            // Text
            LayerType.TEXT -> R.drawable.icon_function_text
            // Sound
            LayerType.SOUND -> R.drawable.icon_function_music
            // Composition
            LayerType.COMPOSITION -> R.drawable.icon_editor_create_composition
            // Effect
            LayerType.EFFECT -> R.drawable.ic_layer_func_effect
            // Camera
            LayerType.CAMERA -> R.drawable.icon_function_camera
            // EMPTY_OBJECT
            LayerType.EMPTY_OBJECT -> R.drawable.icon_function_empty_object
            else -> 0
        }
        title.setImageResource(layerIcon)

        // A null layer name becomes empty, so the branches below that show the name print nothing
        // rather than null.
        val name = layer.name ?: ""
        // Empty object, background video, composition and camera layers show their name, and
        // media, video and shape layers show fixed strings. Sound, effect and unlisted types show
        // empty text, and a text layer with no name shows the str_input_text prompt.
        val text = when (layer.type) {
            // Empty Object
            LayerType.EMPTY_OBJECT -> name
            // Background Video
            LayerType.BACKGROUND_VIDEO -> name
            // Media
            LayerType.MEDIA -> ContextUtils.getString(R.string.str_picture, App.instance)
            // GIF
            LayerType.PICTURE_GIF -> "GIF"
            // Video
            LayerType.VIDEO -> ContextUtils.getString(R.string.str_video, App.instance)
            // Shape
            LayerType.PURE_COLOR_BG -> ContextUtils.getString(R.string.edit_func_shape, App.instance)
            // Text
            LayerType.TEXT -> {
                if (name.isEmpty())
                    ContextUtils.getString(R.string.str_input_text, App.instance)
                else name
            }
            // Sound
            LayerType.SOUND -> ""
            // Composition
            LayerType.COMPOSITION -> name
            // Effect
            LayerType.EFFECT -> ""
            // Camera
            LayerType.CAMERA -> name
            else -> ""
        }
        icon.text = text

        icon.setTextColor(ColorResolver.getColor(color.color_first_level))
        // In the bound state, only reselect and remove are visible.
        binding.selectParent.visibility = View.GONE
        binding.cancelSelect.visibility = View.GONE
        binding.reselect.visibility = View.VISIBLE
        binding.removeSelect.visibility = View.VISIBLE

        // Undoes the flags set by showChoosingState; update() applies them to the popup if it is
        // already showing.
        touchInterceptor = null
        isOutsideTouchable = false
        isFocusable = true
        update()
    }

    /**
     * User is currently choosing.
     */
    fun showChoosingState() {
        val title = binding.selectedIcon
        title.setImageResource(R.drawable.ic_bind_select)

        val icon = binding.selectedTip
        icon.text = ContextUtils.getString(R.string.str_choosing, binding.root.context)

        icon.setTextColor(ColorResolver.getColor(color.text_input_gray))
        binding.selectParent.visibility = View.GONE
        binding.cancelSelect.visibility = View.VISIBLE
        binding.reselect.visibility = View.GONE
        binding.removeSelect.visibility = View.GONE

        // While choosing, the popup stops taking focus and accepts outside touches through
        // OutsideTouchInterceptor; the other two state methods reset all three settings.
        isOutsideTouchable = true
        isFocusable = false
        touchInterceptor = OutsideTouchInterceptor()
        update()
    }

    /**
     * Shows the state in which nothing has been chosen.
     */
    fun showNotChosenState() {
        val title = binding.selectedIcon
        title.setImageResource(R.drawable.ic_clear)

        val icon = binding.selectedTip
        icon.text = ContextUtils.getString(R.string.str_did_not_choose, binding.root.context)

        icon.setTextColor(ColorResolver.getColor(color.text_input_gray))
        // Only selectParent is visible, and reselect and remove stay hidden because no layer is
        // bound.
        binding.selectParent.visibility = View.VISIBLE
        binding.cancelSelect.visibility = View.GONE
        binding.reselect.visibility = View.GONE
        binding.removeSelect.visibility = View.GONE

        touchInterceptor = null
        isOutsideTouchable = false
        isFocusable = true
        update()
    }

    override fun dismiss() {
        super.dismiss()
        // Both values are whole seconds from integer division; for example, a popup shown for
        // 4,900 ms logs a cost of "4".
        val startTime = "${showStartTime/1000}"
        val cost = "${(System.currentTimeMillis() - showStartTime) / 1000 }"
        EventLogger.logEvent("panel_parent", null, startTime, cost, "page_cost")
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // The time is recorded after super.showAsDropDown, so timing starts once the popup has
        // been placed.
        showStartTime = System.currentTimeMillis()
    }
}
