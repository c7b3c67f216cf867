/*
 * Reports IME visibility changes for an EditText. On each insets dispatch it reads visibility from
 * the field's rootWindowInsets, not from the insets passed in, and treats missing insets as
 * hidden. It calls callback only when the value differs from the one stored in the shared
 * BooleanRef, then stores the new value. The insets are returned unchanged.
 */
package com.renbenix.cyvevia.util.extensions

import android.widget.EditText
import kotlin.jvm.internal.Ref

class ImeInsetsListener(
    private val editText: EditText,
    private val lastImeVisible: Ref.BooleanRef,
    private val callback: (Boolean) -> Any?,
) :
    android.view.View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: android.view.View, insets: android.view.WindowInsets): android.view.WindowInsets {
        // Invoking the callback only when the visibility changes
        val imeVisible = editText.rootWindowInsets
            ?.isVisible(android.view.WindowInsets.Type.ime()) ?: false

        if (imeVisible != lastImeVisible.element) {
            callback.invoke(imeVisible)
            lastImeVisible.element = imeVisible
        }

        return insets
    }
}
