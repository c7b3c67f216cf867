/*
 * A final class with no fields or methods, used only as a distinct type.
 */
package ai.cyvevia.video.album;

public final class AlbumEmptyMarker {}
