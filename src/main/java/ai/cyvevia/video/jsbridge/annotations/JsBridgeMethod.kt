/*
 * Source-only marker for functions; compiled code and reflection cannot see it.
 */
package ai.cyvevia.video.jsbridge.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class JsBridgeMethod
