package ai.cyvevia.video.home.usecase

/**
 * Description: 标识云资源
 */
interface CloudResources
