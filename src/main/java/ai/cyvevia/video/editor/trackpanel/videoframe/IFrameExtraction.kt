/*
 * Declares an empty marker interface with no members.
 */
package ai.cyvevia.video.editor.trackpanel.videoframe

interface IFrameExtraction
