/*
 * A custom filter result holding the extension that did not match, printed as
 * ExtensionDoesNotMatch.
 */
package app.replace2

import ai.cyvevia.video.album.usecase.CustomFilterHandlerResult

data class ExtensionMismatch(val extension:String) :CustomFilterHandlerResult{
    override fun toString(): String = "ExtensionDoesNotMatch(extension=$extension)"
}
