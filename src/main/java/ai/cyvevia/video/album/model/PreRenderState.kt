/*
 * Declares PreRenderState, an enum of exactly three constants: ON, OFF and HIDE.
 */
package ai.cyvevia.video.album.model

enum class PreRenderState {

    ON,

    OFF,

    HIDE,
}
