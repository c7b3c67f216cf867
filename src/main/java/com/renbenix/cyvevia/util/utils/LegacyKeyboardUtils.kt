package com.renbenix.cyvevia.util.utils

/**
 * The keyboard helper of devices before Android 11: its callback hears the soft keyboard's
 * height (0 when it closes).
 */
class LegacyKeyboardUtils {
    interface LegacyKeyboardCallback {
        /** Called with the keyboard's height in pixels; implementers that don't track it ignore it. */
        fun onKeyboardHeightChanged(height: Int) {}
    }
}
