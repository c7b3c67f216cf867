package com.renbenix.cyvevia.uiwidgetModule.player

/**
 * The value passed to CyveviaVideoPlayer.setRepeatMode; only these two modes exist.
 */
enum class RepeatMode { Once, Repeat }
