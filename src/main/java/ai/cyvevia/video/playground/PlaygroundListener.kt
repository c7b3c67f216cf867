package ai.cyvevia.video.playground

/**
 * Has no members, so implementing it adds no methods.
 */
interface PlaygroundListener
