/*
 * Property reference to MainUiState.isPlaying, whose get casts the receiver to MainUiState and
 * returns its flag.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.editor.MainUiState
import kotlin.jvm.internal.PropertyReference1Impl

object IsPlayingProperty : PropertyReference1Impl(
    MainUiState::class.java, "isPlaying", "isPlaying()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MainUiState).isPlaying
}
