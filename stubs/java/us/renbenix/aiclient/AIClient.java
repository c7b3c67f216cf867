/*
 * Stand-in for the AI SDK's licence client (us.renbenix.aiclient.AIClient), which holds the
 * customer key and code that unlock the DALTETRA libraries. The vendor SDK is not available and
 * this stand-in holds no licence: key and code are empty, so the native key check
 * (nConfigKey) refuses and the AI effects stay locked.
 */
package us.renbenix.aiclient;

import android.content.Context;

public class AIClient {
    /** The licence key: none. */
    public String getKey() {
        return "";
    }

    /** The customer code: none. */
    public String getCode() {
        return "";
    }

    /** Registers the licence for [context]'s package; with no licence there is nothing to register. */
    public void configureKey(Context context) {
    }

    /** When the licence expires, in ms since the epoch: 0, already expired. */
    public long getExpireOnValue() {
        return 0L;
    }
}
