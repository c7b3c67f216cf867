/*
 * Tracks a fixed maximum cache size together with a divisor that starts at 1.
 */
package app.render2;

import ai.cyvevia.video.avcodec.frameprovider.CacheSizeProvider;

public final class CacheSizeController implements CacheSizeProvider {
    public final int maxCacheSize;

    public volatile int divisor;

    public CacheSizeController(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        this.divisor = 1;
    }

    /**
     * Integer-halves the divisor under the object lock and clamps it at 1, so 4 becomes 2, then 1,
     * then stays 1.
     */
    public final synchronized void halveCacheSize() {
        divisor /= 2;
        if (divisor < 1) {
            divisor = 1;
        }
    }
}
