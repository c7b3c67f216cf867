package com.renbenix.cyvevia.util.extensions

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

object ViewUtils {
    /**
     * @param callback receives the current IME visibility and then every change of it
     */
    fun EditText.observeImeVisibility(callback: (Boolean) -> Unit) {
        // Once laid out with no layout pending, the insets are current and the state can be
        // reported now. Otherwise it waits for the next layout.
        if (isLaidOut && !isLayoutRequested) {

            // Check visibility for current layout status
            val lastImeVisible = Ref.BooleanRef()
            lastImeVisible.element = rootWindowInsets
                ?.isVisible(WindowInsets.Type.ime()) ?: false
            callback.invoke(lastImeVisible.element)

            // Setup window insets listener to report future visibility changes
            setOnApplyWindowInsetsListener(ImeInsetsListener(
                this,
                lastImeVisible, callback))
        } else {
            // Mode 0 selects the EditText path of ImeLayoutChangeListener.
            addOnLayoutChangeListener(
                ImeLayoutChangeListener(this, callback, 0))
        }
    }

    fun View.animateTranslationY(
        fromValue: Float,
        toValue: Float,
        duration: Long,
    ): ObjectAnimator {
        val animation = ObjectAnimator.ofFloat(this, "translationY", fromValue, toValue)
        animation.duration = duration
        // Starts immediately. The returned animator lets callers cancel it or add listeners.
        animation.start()
        return animation
    }

    /** For callers that pass the view instead of calling the extension (the track list mode's bars). */
    @JvmName("animateTranslationYOf")
    fun animateTranslationY(view: View, fromValue: Float, toValue: Float, duration: Long): ObjectAnimator =
        view.animateTranslationY(fromValue, toValue, duration)

    /** For callers that pass the view instead of calling the extension. */
    @JvmName("hideKeyboardOf")
    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun View.hideKeyboard() {
        clearFocus()
        // If the service lookup does not yield an InputMethodManager, as? gives null and nothing
        // is hidden.
        val inputMethodManager = context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    }

    /** For callers that pass the field instead of calling the extension. */
    @JvmName("showKeyboardOf")
    fun showKeyboard(view: EditText, window: Window) = view.showKeyboard(window)

    fun EditText.showKeyboard(window: Window) {
        // Focus comes first so the IME has a view to attach to.
        requestFocus()
        WindowCompat.getInsetsController(window, this).show(WindowInsetsCompat.Type.ime())
    }
}
