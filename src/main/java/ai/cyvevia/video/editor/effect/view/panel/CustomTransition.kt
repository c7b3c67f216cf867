/*
 * A transition set that runs bounds changes and a fade-in simultaneously.
 */
package ai.cyvevia.video.editor.effect.view.panel

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

internal class CustomTransition : TransitionSet() {

    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
    }
}
