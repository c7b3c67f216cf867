/*
 * Declares AlbumDataSource, an interface with no members that any class can implement.
 */
package ai.cyvevia.video.album.data

interface AlbumDataSource
