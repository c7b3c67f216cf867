/*
 * Row kinds whose ordinals serve as RecyclerView view-type integers.
 */
package ai.cyvevia.video.editor.effect.adapter

enum class AdapterItemViewType {
    CONTENT, FOOTER
}
