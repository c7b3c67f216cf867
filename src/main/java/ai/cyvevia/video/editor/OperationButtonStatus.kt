/*
 * Five states an operation button can take, from Selected to Frozen.
 */
package ai.cyvevia.video.editor

enum class OperationButtonStatus {
    Selected,
    Enable,
    Disable,
    Invisible,
    Frozen
}
