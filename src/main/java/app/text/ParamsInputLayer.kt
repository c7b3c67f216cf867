/*
 * Builds a full-screen white overlay on the activity's decor view with a large text field, a
 * divider, a hint, a cancel button and a confirm button, and hands the typed text to a caller's
 * callback. show() finds the FragmentActivity, builds the views, stores the key ones in views by
 * id, swallows back presses, and starts keyboard tracking so moveButtonsUp can lift the buttons.
 * onClick sends confirm taps to onConfirm and dismisses only when it returns true; cancel
 * dismisses directly. dismiss() undoes the registrations and detaches the layer, and isShowing
 * blocks a second show meanwhile.
 */
package app.text

import ai.cyvevia.video.R
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.UiActionRunnable
import app.cyvevia.convert.ColorResolver
import convert.loadResourceInto
import compat.VersionUtils as DeviceUtils
import app.overlay.InsetsListener
import managers.ComponentContextWrapper
import keyboard.KeyboardHeightProvider
import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.google.android.material.imageview.ShapeableImageView
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ViewUtils.hideKeyboard
import kotlin.LazyThreadSafetyMode

/**
 * 参数输入层
 */
class ParamsInputLayer(
    val context: Context?,
    val config: ParamsInputConfig
) : View.OnClickListener {
    /**
     * Set at the end of show and cleared in dismiss, so it is non-null only while the overlay is
     * built.
     */
    var layer: ConstraintLayout? = null
    var isShowing = false
    /**
     * Returns true to accept the text and close the layer, or false to keep it open.
     */
    var onConfirm: ((String) -> Boolean)? = null

    /**
     * Views keyed by their ids, filled in show, so moveButtonsUp and onClick can find them without
     * separate fields.
     */
    val views: SparseArray<View> = SparseArray()

    val inputId = R.id.params_input_layer_input_text
    val confirmId = R.id.params_input_layer_confirm
    val cancelId = R.id.params_input_layer_cancel
    val containerId = R.id.params_input_layer_input_container

    /**
     * Built on first use with no locking.
     */
    val keyboardHelper by lazy(LazyThreadSafetyMode.NONE) { KeyboardHeightProvider.create() }

    /**
     * Buttons move up by the full offset and the container by half, so the input stays centred in
     * the space left above the keyboard. For example, an offset of 800 px moves the buttons by
     * -800 and the container by -400, and an offset of 0 returns all to rest. Nothing moves if any
     * of the three views is missing, as before show has built them.
     */
    fun moveButtonsUp(offset: Int) {
        val container = views[containerId] ?: return
        val cancelButton = views[cancelId] ?: return
        val confirmButton = views[confirmId] ?: return

        val validOffset = -offset.toFloat()
        cancelButton.animate().translationY(validOffset).start()
        confirmButton.animate().translationY(validOffset).start()

        container.animate().translationY(-(offset / 2).toFloat()).start()
    }

    /**
     * A ComponentContextWrapper is unwrapped one level to its baseContext; any other context is
     * cast directly, giving null when it is not a FragmentActivity.
     */
    fun findActivity(): FragmentActivity? {
        return when (context) {
            is ComponentContextWrapper -> context.baseContext as? FragmentActivity
            else -> context as? FragmentActivity
        }
    }

    fun show(onConfirm: (String) -> Boolean) {
        val activity = findActivity()

        // A null context or a finishing activity makes show return without storing the callback or
        // setting isShowing.
        if (activity == null || activity.isFinishing) {
            return
        }

        if (isShowing) {
            return
        }

        this.onConfirm = onConfirm

        if (!activity.isFinishing) {
            val contentView = activity.window.decorView as ViewGroup

            // Tied to the activity's lifecycle; being enabled, the callback consumes each back
            // press until dismiss removes it.
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)

            // Clickable, so taps do not fall through to views below, and raised 10dp in z above
            // its siblings.
            val layer = ConstraintLayout(activity).apply {
                isClickable = true
                z = ContextUtils.dpToPxFloat(10)
                setBackgroundColor(Color.WHITE)
                setPaddingRelative(ContextUtils.dpToPx(16), 0, ContextUtils.dpToPx(16), 0)
            }

            val input = AppCompatEditText(activity).apply {
                id = inputId
                textSize = 36f
                // The minimum width keeps an empty field tappable, and the maximum of the screen
                // width stops it growing past the screen.
                minWidth = ContextUtils.dpToPx(40)
                maxLines = 4
                maxWidth = ContextUtils.getScreenSize(activity).width
                gravity = Gravity.START
                background = null
            }.also {
                it.setText(config.content)
                it.inputType = config.type.getInputType()
                ColorResolver.applyFont(it, FontType.Montserrat_Medium)
                views.put(inputId, it)
            }

            val divider = View(activity).apply {
                setBackgroundColor(ColorResolver.resolveColor(color.trans_6))
            }

            val hint = AppCompatTextView(activity).apply {
                textSize = 12f
                paint.isFakeBoldText = true
                text = config.type.getHintText()
                setTextColor(ColorResolver.resolveColor(color.color_third_level))
            }

            // Centred in the layer by constraining it to all four parent edges below.
            val container = LinearLayout(activity).apply {
                id = containerId
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL

                addView(input, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.marginStart = ContextUtils.dpToPx(16)
                    it.marginEnd = ContextUtils.dpToPx(16)
                })

                addView(divider, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(1)
                ))

                addView(hint, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = ContextUtils.dpToPx(8)
                })
            }.also { views.put(containerId, it) }

            layer.addView(container, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.startToStart = ConstraintSet.PARENT_ID
                it.endToEnd = ConstraintSet.PARENT_ID
                it.topToTop = ConstraintSet.PARENT_ID
                it.bottomToBottom = ConstraintSet.PARENT_ID
            })

            // Both buttons are 56dp squares.
            val buttonSize = ContextUtils.dpToPx(56)

            val cancelButton = CyveviaButton(activity).apply {
                id = cancelId
                setButtonIcon(R.drawable.icon_sptr_params_input_cancel)
                setButtonSize(CyveviaButton.SizeMode.Square)
                setButtonStyle(CyveviaButton.Type.Secondary)
                setOnClickListener(this@ParamsInputLayer)
            }.also { views.put(cancelId, it) }

            // Cancel sits at the bottom-start and confirm at the bottom-end, each 8dp above the
            // bottom edge.
            layer.addView(cancelButton, ConstraintLayout.LayoutParams(
                buttonSize, buttonSize
            ).also {
                it.startToStart = ConstraintSet.PARENT_ID
                it.bottomToBottom = ConstraintSet.PARENT_ID
                it.bottomMargin = ContextUtils.dpToPx(8)
            })

            val confirmButton =
                ShapeableImageView(activity).also {
                    it.id = confirmId
                    it.shapeAppearanceModel = it.shapeAppearanceModel
                        .toBuilder()
                        .setAllCornerSizes(ContextUtils.dpToPxFloat(12))
                        .build()
                    it.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    it.setBackgroundColor(ColorPalette.getLimeAccent(ColorPalette.instance))
                    it.loadResourceInto(R.drawable.icon_confirm)
                    it.setOnClickListener(this@ParamsInputLayer)
                }.also { views.put(confirmId, it) }

            layer.addView(confirmButton, ConstraintLayout.LayoutParams(
                buttonSize, buttonSize
            ).also {
                it.endToEnd = ConstraintSet.PARENT_ID
                it.bottomToBottom = ConstraintSet.PARENT_ID
                it.bottomMargin = ContextUtils.dpToPx(8)
            })

            // Same check as in dismiss: one branch hears the keyboard height through keyboardHelper, and
            // the other reacts to window insets on the layer.
            if (DeviceUtils.isUpToAndroid10(this)) {
                keyboardHelper.register(activity) { _, height -> moveButtonsUp(height) }
            } else {
                layer.setOnApplyWindowInsetsListener(InsetsListener(this, 1))
            }

            // Posted before the layer is attached; a View holds such posts until it is attached.
            layer.postDelayed(layoutRunnable, 100)

            // Kept before attaching so that dismiss can find and remove it.
            this.layer = layer
            contentView.addView(layer, ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        isShowing = true
    }

    val layoutRunnable = UiActionRunnable(this, 29)

    /**
     * One instance is reused, so each show adds it again after dismiss has removed it.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Consumes back presses while the layer is attached
        }
    }


    /**
     * When nothing is shown, layer is null, so only the callback removal and the keyboard
     * unregister run and isShowing is left as it is.
     */
    fun dismiss() {
        backPressedCallback.remove()

        if (DeviceUtils.isUpToAndroid10(this)) {
            findActivity()?.let { activity -> keyboardHelper.unregister(activity) }
        }

        layer?.let {
            isShowing = false
            // Hides the keyboard while the layer is still attached, before it is removed.
            it.hideKeyboard()

            (it.parent as ViewGroup?)?.removeView(it)
            // Cleared so the next show builds a fresh layer.
            layer = null
        }
    }

    // Handles the confirm and cancel buttons
    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither branch.
        val id = view?.id
        if (id == confirmId) {
            val input = views[inputId] as? AppCompatEditText
            if (input != null) {
                val callback = this.onConfirm
                // A false result, or no stored callback, keeps the layer open with the typed text
                // in place.
                if (callback != null && callback(input.text.toString())) {
                    dismiss()
                }
            }
        } else if (id == cancelId) {
            dismiss()
        }
    }

    /** Shows the layer with a switch-on-kind callback that answers whether the text was taken. */
    fun show(onConfirm: us.renbenix.cyvevia.repository.project.ProjectCallback) = show { onConfirm(it) as Boolean }
}
