/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package ai.cyvevia.video.avcodec.frameprovider

interface CacheSizeProvider
