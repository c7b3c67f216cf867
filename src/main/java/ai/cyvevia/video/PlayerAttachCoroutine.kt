/*
 * Attaches the Unity player to the main content layout only while it has no parent, then focuses
 * and resumes it.
 */
package ai.cyvevia.video

import us.renbenix.unityae.UniversalUnityPlayer

class PlayerAttachCoroutine(
  val player: UniversalUnityPlayer,
  val activity: MainActivity,
) {
  fun attach() {
    if (player.parent == null) {
      activity.binding.contentLayout.addView(player)
      player.requestFocus()
      player.windowFocusChanged(true)
      player.resume()
    }
  }
}
