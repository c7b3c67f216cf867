/*
 * Marker annotation kept only in source, so reflection cannot see it at runtime.
 */
package ai.cyvevia.video.main

@Retention(AnnotationRetention.SOURCE)
annotation class TabType
