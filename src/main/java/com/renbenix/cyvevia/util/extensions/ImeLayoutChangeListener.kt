/*
 * A one-shot layout listener that starts IME visibility tracking once a view has been laid out. On
 * its first layout change it unregisters itself, reads whether the IME is visible from
 * rootWindowInsets (false when there are none), passes that to the callback and seeds a BooleanRef
 * with it. It then hands the ref and callback to a listener that reports later changes.
 * ViewUtils.observeImeVisibility installs it with mode 0 when the field is not yet laid out.
 */
package com.renbenix.cyvevia.util.extensions

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.EditText
import ai.cyvevia.video.qrscan.view.LayoutChangeListener
import editpanel2.ClickActionHandler
import kotlin.jvm.internal.Ref

class ImeLayoutChangeListener(
    private val view: View,
    private val callback: ((Boolean) -> Any?),
    private val mode: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int,
        right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int,
    ) {
        // Mode 1 tracks through a global layout listener; any other value tracks through an insets
        // listener on an EditText.
        when (mode) {
            1 -> {
                // In mode 1 the callback must be a ClickActionHandler, or this cast throws
                // ClassCastException.
                val clickActionHandler = callback as ClickActionHandler
                // Remove the listener after it is triggered
                v.removeOnLayoutChangeListener(this)

                // Check visibility for current layout status
                val lastImeVisible = Ref.BooleanRef()
                val imeVisible = view.rootWindowInsets
                    ?.isVisible(WindowInsets.Type.ime()) ?: false
                lastImeVisible.element = imeVisible
                clickActionHandler.invoke(imeVisible)

                // Report later visibility changes on each global layout
                val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
                // Global layout fires on every layout pass of the tree; LayoutChangeListener gets
                // the same ref, which already holds the value just reported.
                viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutChangeListener(
                        view,lastImeVisible, clickActionHandler, 1)
                )
            }
            else -> {
                // Outside mode 1 the view must be an EditText. setOnApplyWindowInsetsListener
                // replaces any insets listener already set on the field.
                val editText = view as EditText
                // Remove the listener after it is triggered
                v.removeOnLayoutChangeListener(this)

                // Check visibility for current layout status
                val lastImeVisible = Ref.BooleanRef()
                val imeVisible = editText.rootWindowInsets
                    ?.isVisible(WindowInsets.Type.ime()) ?: false
                lastImeVisible.element = imeVisible
                callback.invoke(imeVisible)

                // Setup window insets listener to report future visibility changes
                editText.setOnApplyWindowInsetsListener(
                    ImeInsetsListener(
                        editText,
                        lastImeVisible,
                        callback))
            }
        }
    }
}
