package ai.cyvevia.video.editor.preset.view.presetlist

open class PresetListController {
    interface PageSource {
        /** The page after [cursor] (null for the first); its categoryId is the next cursor. */
        suspend fun fetchPresets(cursor: String?): Result<app.editor.timeline.PresetItemList>
    }

    interface LoadMoreStrategy {
        /**
         * Decides from the page key and the last-page flag whether to request another page.
         */
        fun shouldLoadMore(page: String, isLastPage: Boolean): Boolean
    }

    interface LoadCallback {
        fun onLoadFinished(success: Boolean, isEmpty: Boolean)
    }
}
