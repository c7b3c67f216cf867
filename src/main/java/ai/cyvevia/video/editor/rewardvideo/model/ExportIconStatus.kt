/*
 * Lists the three states an export icon can take.
 */
package ai.cyvevia.video.editor.rewardvideo.model

enum class ExportIconStatus {
    NEED_WATCH_AD, NEED_VIP, EXPORTABLE
}
