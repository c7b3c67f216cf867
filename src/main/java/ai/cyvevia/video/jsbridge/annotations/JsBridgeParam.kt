/*
 * Source-only marker for parameters, dropped at compilation, invisible to reflection.
 */
package ai.cyvevia.video.jsbridge.annotations

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class JsBridgeParam
