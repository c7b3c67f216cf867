/*
 * Declares a panel that can be animated and told when hidden.
 */
package ai.cyvevia.video.login.view

public interface DragPanelState {
    public enum class AnimationStatus {
        START,
        END,
    }

    public fun animate(): Unit

    public fun onPanelHidden(): Unit
}
