/*
 * Reverse video generator type holding a nested, memberless Callback interface.
 */
package ai.cyvevia.video.editor.remap.reversevideo

interface ReverseVideoGenerator {

    interface Callback
}
