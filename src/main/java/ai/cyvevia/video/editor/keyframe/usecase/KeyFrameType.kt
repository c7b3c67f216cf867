/*
 * Three key frame kinds, used as HEADER, END and NORAML.
 */
package ai.cyvevia.video.editor.keyframe.usecase

enum class KeyFrameType {
  HEADER, END, NORAML
}
