/*
 * Names three kinds of haptic feedback and maps each to the HapticFeedbackConstants value that
 * View.performHapticFeedback takes.
 */
package com.renbenix.cyvevia.util.extensions

import android.view.HapticFeedbackConstants

enum class VibrationType {
    LONG_PRESS,
    CONTEXT_CLICK,
    CONFIRM;

    fun toHapticFeedbackConstant(): Int =
        when (this) {
            LONG_PRESS -> HapticFeedbackConstants.LONG_PRESS
            CONTEXT_CLICK -> HapticFeedbackConstants.CONTEXT_CLICK
            CONFIRM -> HapticFeedbackConstants.CONFIRM
        }
}
