/*
 * Stand-in for androidx.emoji2:emoji2-bundled, which the registry does not serve.
 * The real config loads the emoji font bundled in that library's assets; this one has no
 * bundled font, so its loader reports failure and EmojiCompat stays in LOAD_STATE_FAILED
 * (text is shown with the system's own emoji).
 */
package androidx.emoji2.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(new NoBundledFontLoader());
    }

    private static final class NoBundledFontLoader implements EmojiCompat.MetadataRepoLoader {
        @Override
        public void load(@NonNull EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            loaderCallback.onFailed(new IllegalStateException("no bundled emoji font in this build"));
        }
    }
}
