/*
 * Declares a callback interface that has no members to implement.
 */
package ai.cyvevia.video.editor.effect.view

interface EffectParamListViewCallback {

}
