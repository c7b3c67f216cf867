package app.editor.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText

/**
 * The layer-rename input: a name field with a clear button, shown over the editor with the soft
 * keyboard. What the switch-on-id callbacks read from it (ActionHandler 2, UiActionRunnable 4,
 * MultiTextWatcher 0, BoundActionFunction 7); no class of the first commit builds one.
 */
interface LayerRenameHolder {
    val context: Context

    /** Lazy AnimatorHolder that lifts the input above the keyboard on Android 10 and older. */
    val animatorHolder: Lazy<*>

    /** Set while the keyboard is up; the rename is committed when it goes down again. */
    var pending: Boolean

    fun binding(): Views

    fun hostActivity(): Activity?

    /** Applies the typed name to the layer. */
    fun commit()

    interface Views {
        val editText: EditText
        val nameInput: EditText
        val clearButton: View
    }
}
