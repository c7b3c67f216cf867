package us.renbenix.cyvevia.repository.project

import app.timeline2.CompositionLayer

/**
 * 项目加载事件
 */
data class CompositionLoaded(
    override val composition: CompositionLayer?,
    val isSucceed: Boolean,
    val timestamp: Long = System.currentTimeMillis()
) : CompositionEvent
