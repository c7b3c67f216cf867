/*
 * Pushes a view below the display cutout by adding the cutout's safe top inset to either its top
 * margin or its top padding. The mode picks which of the two is changed and which LayoutParams
 * type is expected. The class is a four-argument function, so it can be passed wherever a view,
 * its WindowInsets and its recorded initial padding and margin are supplied; onInsets unpacks the
 * same four values from one holder. Margins are always recomputed from the initial values, so each
 * dispatch replaces the previous result instead of adding to it.
 */
package app.share.ui

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.renbenix.cyvevia.util.extensions.InitialPadding
import com.renbenix.cyvevia.util.extensions.InitialMargin

class CutoutInsetsApplier(
    val mode: Int
) : Function4<View, WindowInsets, InitialPadding, InitialMargin, Unit> {
    /**
     * A missing display cutout counts as 0, so the view falls back to its initial margin or
     * padding. Example: an initial top margin of 16 and a safe inset of 80 give a top margin of
     * 96; with no cutout the margin is 16.
     */
    override fun invoke(
        v: View, windowInsetsCompat: WindowInsets, initialPadding: InitialPadding, initialMargin: InitialMargin
    ) {
        // Most modes, including else, cast the view's layout params to
        // ConstraintLayout.LayoutParams, so the view must sit directly in a ConstraintLayout or
        // the cast inside updateLayoutParams throws ClassCastException. Mode 10 accepts any parent
        // whose params carry margins, and mode 13 expects LinearLayout params.
        when(mode) {
            0 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            1 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            2 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            3 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            4 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            5 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            6 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            7 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            8 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            9 -> {
                // Top padding becomes the inset alone, discarding any existing top padding and
                // both initial values; the other three sides keep their current padding.
                v.setPadding(v.paddingLeft, windowInsetsCompat.displayCutout?.safeInsetTop ?: 0, v.paddingRight, v.paddingBottom)
            }
            10 -> {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            11 -> {
                val top = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                // Padding is changed and a new inset pass requested only when the value differs,
                // which ends the loop that requestApplyInsets would otherwise keep restarting.
                // Example: initial 8 and inset 24 give 32; the first pass sets 32 and requests
                // insets, and the second sees 32 already in place and does nothing.
                if (v.paddingTop != top) {
                    v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
                    v.requestApplyInsets()
                }
            }
            12 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            13 -> {
                v.updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            14 -> {
                // All four sides start from initialPadding rather than the view's current
                // padding, so repeated calls do not stack the inset.
                v.setPadding(initialPadding.left, initialPadding.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0), initialPadding.right, initialPadding.bottom)
            }
            15 -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
            else -> {
                v.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = initialMargin.top + (windowInsetsCompat.displayCutout?.safeInsetTop ?: 0)
                }
            }
        }
    }

    /** Top margin = initial top margin + the cutout's top inset, in any parent with margins (mode 10). */
    constructor() : this(10)

    /** The inset side: every mode applies the top cutout inset only. */
    fun withTop() = this

    /**
     * Runs invoke with this instance's mode on the view, insets, padding and margin carried by the
     * holder.
     */
    fun onInsets(insets: insets.SystemInsets) = invoke(insets.view, insets.insets, insets.padding, insets.margin)
}
