/*
 * Declares an internal interface with no members, so it can only serve as a type marker.
 */
package ai.cyvevia.video.editor.trackpanel.videoframe.newFrame.cache

internal interface IFrameThumbnailCache {
}
