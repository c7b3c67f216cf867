/*
 * Shows or removes the fragment's back icon, using GONE rather than INVISIBLE so the hidden icon
 * takes no layout space.
 */
package ai.cyvevia.video.playground

import android.view.View

internal class IconBackVisibilityLambda(
    private val fragment: BasePlaygroundFragment,
    private val visible: Boolean
) {
  suspend operator fun invoke(): Unit {
    fragment.binding.iconBack.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
