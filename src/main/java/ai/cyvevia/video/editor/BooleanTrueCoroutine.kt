/*
 * Refreshes the fragment's main activity only for true, not false or null.
 */
package ai.cyvevia.video.editor

class BooleanTrueCoroutine(
    private val fragment: EditorFragment,
) {

    fun run(value: Boolean?) {
        if (value == true) {
            fragment.refreshMainActivity()
        }
    }
}
