/*
 * Empty sealed generic interface; implementors must share this module and package.
 */
package ai.cyvevia.video.editor

sealed interface LoadResult<T>
