/*
 * Records when fetch throttling ends, in milliseconds.
 */
package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's throttling error (see FirebaseRemoteConfig). */
public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

    public long getThrottleEndTimeMillis() { return throttleEndTimeMillis; }
}
