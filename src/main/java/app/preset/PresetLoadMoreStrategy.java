/*
 * Two shared load-more rules for the preset list, chosen by kind. NON_BLANK (0) loads more only
 * for a non-null, non-blank query; NEGATED (1) loads more only when hasMore is false. Each rule
 * ignores the other argument.
 */
package app.preset;

import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController;

import kotlin.text.StringsKt;

public final class PresetLoadMoreStrategy implements PresetListController.LoadMoreStrategy {

    public static final PresetLoadMoreStrategy NON_BLANK = new PresetLoadMoreStrategy(0);
    public static final PresetLoadMoreStrategy NEGATED = new PresetLoadMoreStrategy(1);

    public final int kind;

    public PresetLoadMoreStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean shouldLoadMore(String query, boolean hasMore) {
        switch (kind) {
            case 0:
                return !(query == null || StringsKt.isBlank(query));
            default:
                return !hasMore;
        }
    }
}
