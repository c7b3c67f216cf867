/*
 * Declares a marker type with no members for custom filter handler results.
 */
package ai.cyvevia.video.album.usecase

interface CustomFilterHandlerResult
