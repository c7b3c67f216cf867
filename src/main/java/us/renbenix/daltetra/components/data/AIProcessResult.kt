/*
 * Pairs an optional image with an optional error; both stay mutable after construction.
 */
package us.renbenix.daltetra.components.data

class AIProcessResult {
    var image: AIImage? = null
    var error: AIError? = null

    constructor(image: AIImage?, error: AIError?) {
        this.image = image
        this.error = error
    }
}
