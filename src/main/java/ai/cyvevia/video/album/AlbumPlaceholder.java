/*
 * An empty abstract class with no members, usable only as a supertype or type reference.
 */
package ai.cyvevia.video.album;

public abstract class AlbumPlaceholder {}
