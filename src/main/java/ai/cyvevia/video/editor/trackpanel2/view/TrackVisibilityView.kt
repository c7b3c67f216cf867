/*
 * Shows a track's visibility, audio or selection-checkbox icon over a rounded backing tile. The
 * icon sits above a 40dp background with rounded right corners. bindState swaps the icon drawable
 * and shows or hides the backing according to the list mode and the track's enable, audio and
 * selection flags.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TrackListMode
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.action.ColorPalette
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import convert.loadResourceInto
import app.editor.model.TrackUI

class TrackVisibilityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A 24dp icon, centred in the parent by all four constraints.
     */
    val icon = ImageView(context).apply {
        layoutParams = LayoutParams(dpToPx(24), dpToPx(24)).apply {
            topToTop = 0
            startToStart = 0
            endToEnd = 0
            bottomToBottom = 0
        }
    }

    /**
     * A 40dp tile, matching the size TrackView gives this view, with only its right corners
     * rounded by 10dp so it sits flush against the row's start edge.
     */
    val backgroundView = ShapeableImageView(context).apply {
        layoutParams = LayoutParams(dpToPx(40), dpToPx(40)).apply {
            topToTop = 0
            startToStart = 0
            endToEnd = 0
            bottomToBottom = 0
        }
        shapeAppearanceModel = ShapeAppearanceModel().toBuilder().apply {
            setTopRightCorner(CornerFamily.ROUNDED, dpToPxFloat(10))
            setBottomRightCorner(CornerFamily.ROUNDED, dpToPxFloat(10))
        }.build()
        setBackgroundColor(ColorPalette.colorFromHex("F7F7F7", 0.95f))
    }

    init {
        // Background first so the icon is drawn above it
        addView(backgroundView)
        addView(icon)
    }

    /**
     * Each branch sets both the icon and the backing, so switching modes leaves nothing stale,
     * apart from SingleSelect.
     */
    fun bindState(track: TrackUI, trackMode: TrackListMode) {
        // This value is nullable; null means the track cannot be selected, and only
        // PresetRestrictiveSelect shows that case with its own icon.
        val isSelected = track.selected
        when (trackMode) {
            TrackListMode.Normal -> {
                // There are four cases: audio tracks use volume icons and other tracks use eye
                // icons, each shown on or off according to enable.
                icon.loadResourceInto(if (track.enable) {
                    if (track.isAudio()) {
                        R.drawable.icon_edit_audio_volumn
                    } else {
                        R.drawable.icon_track_eye_open
                    }
                } else {
                    if (track.isAudio()) {
                        R.drawable.icon_edit_audio_volumn_off
                    } else {
                        R.drawable.icon_track_eye_close
                    }
                })
                backgroundView.visibility = View.VISIBLE
            }
            // Leaves the icon and backing as the previous mode set them.
            TrackListMode.SingleSelect -> {}
            TrackListMode.MultiSelect -> {
                // A null value is treated as unselected here.
                icon.loadResourceInto(if (isSelected == true) {
                    R.drawable.icon_edit_square_selected
                } else {
                    R.drawable.icon_edit_square_unselected
                })
                // Select modes hide the backing tile so that only the checkbox shows.
                backgroundView.visibility = View.GONE
            }
            TrackListMode.PresetRestrictiveSelect -> {
                icon.loadResourceInto(when (isSelected) {
                    null -> {
                        R.drawable.icon_edit_square_select_unavailable
                    }
                    false -> {
                        R.drawable.icon_edit_square_unselected
                    }
                    true -> {
                        R.drawable.icon_edit_square_selected
                    }
                })
                backgroundView.visibility = View.GONE
            }
        }
    }

}
