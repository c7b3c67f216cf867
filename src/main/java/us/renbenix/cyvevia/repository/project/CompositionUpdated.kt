package us.renbenix.cyvevia.repository.project

import app.timeline2.CompositionLayer

/**
 * 项目更新事件
 */
data class CompositionUpdated(
    override val composition: CompositionLayer?,
    val timestamp: Long = System.currentTimeMillis()
) : CompositionEvent
