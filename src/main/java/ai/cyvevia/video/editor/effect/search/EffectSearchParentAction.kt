package ai.cyvevia.video.editor.effect.search

class EffectSearchParentAction(
    val fragment: EffectSearchDialogFragment,
    private val type: Int) : Function0<Any> {

    override fun invoke(): Any {
        // 0: provides the parent fragment, otherwise dismisses the dialog
        return when (type) {
            // Throws IllegalStateException if the dialog has no parent fragment; the other branch
            // returns Unit.
            0 -> fragment.requireParentFragment()
            else -> fragment.dismissAllowingStateLoss()
        }

    }


}
