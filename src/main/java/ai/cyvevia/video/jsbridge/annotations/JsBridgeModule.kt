/*
 * Source-only marker for classes; compiled code and reflection cannot see it.
 */
package ai.cyvevia.video.jsbridge.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class JsBridgeModule
