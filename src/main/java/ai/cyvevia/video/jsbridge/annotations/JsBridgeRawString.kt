package ai.cyvevia.video.jsbridge.annotations

/**
 * JSBridge 标识为原始未解析的String类型数据
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class JsBridgeRawString
