/*
 * Immutable value for one main-screen navigation entry: an id, a title, an icon resource and an
 * onSelect callback, stored exactly as given.
 */
package ai.cyvevia.video.main;

import kotlin.jvm.functions.Function0;

public final class MainNavItem {
    public final int id;
    public final int iconRes;
    public final Function0 onSelect;
    public final String title;

    public MainNavItem(int id, String title, int iconRes, Function0 onSelect) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.onSelect = onSelect;
    }
}
