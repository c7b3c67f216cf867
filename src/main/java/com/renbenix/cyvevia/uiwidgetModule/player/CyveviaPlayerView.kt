/*
 * Wraps a media3 PlayerView in a FrameLayout that it fills completely, with media3's built-in
 * controls turned off; getPlayerView exposes that inner view.
 */
package com.renbenix.cyvevia.uiwidgetModule.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.media3.ui.PlayerView

class CyveviaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val playerView = PlayerView(context).apply {
        useController = false
    }

    init {
        addView(playerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun getPlayerView(): View = playerView
}
