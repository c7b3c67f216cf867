/*
 * Declares an empty interface that SliderView implements.
 */
package ai.cyvevia.video.editor.transform.slider

interface SliderViewInterface
