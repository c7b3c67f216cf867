package ai.cyvevia.video.editor.preset.view.presetlist

open class PresetListController {
    interface PageSource

    interface LoadMoreStrategy {
        /**
         * Decides from the page key and the last-page flag whether to request another page.
         */
        fun shouldLoadMore(page: String, isLastPage: Boolean): Boolean
    }

    interface LoadCallback
}
