package us.renbenix.cyvevia.repository.project

/**
 * 图层事件接口
 */
sealed interface LayerEvent : CompositionEvent
