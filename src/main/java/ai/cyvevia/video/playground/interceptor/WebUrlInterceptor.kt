/*
 * Declares no members, so it serves only as a type.
 */
package ai.cyvevia.video.playground.interceptor

interface WebUrlInterceptor {
}
