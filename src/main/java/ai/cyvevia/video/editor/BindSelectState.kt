/*
 * Source-only marker annotations; they are not kept in compiled classes.
 */
package ai.cyvevia.video.editor

@Retention(AnnotationRetention.SOURCE)
annotation class BindSelectState {
  @Retention(AnnotationRetention.SOURCE)
  annotation class State
}
