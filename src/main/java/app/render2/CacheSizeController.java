package app.render2;

import ai.cyvevia.video.avcodec.frameprovider.CacheSizeProvider;

public final class CacheSizeController implements CacheSizeProvider {
    public final int minSize;

    public volatile int cacheSize;

    public CacheSizeController(int minSize) {
        this.minSize = minSize;
        this.cacheSize = 1;
    }

    /**
     * Synchronized so concurrent halvings do not lose updates. Floors at 1: 5 becomes 2, and 1
     * stays 1.
     */
    public final synchronized void halveCacheSize() {
        cacheSize /= 2;
        if (cacheSize < 1) {
            cacheSize = 1;
        }
    }
}
