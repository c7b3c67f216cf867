/*
 * Runtime-visible marker annotation for classes and functions, with no parameters.
 */
package us.renbenix.pgnetwork.interceptor.pgheader

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PGETag
