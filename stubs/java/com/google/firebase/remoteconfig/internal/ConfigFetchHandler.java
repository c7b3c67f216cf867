package com.google.firebase.remoteconfig.internal;

/** Stand-in for Firebase Remote Config's fetch handler constants (see FirebaseRemoteConfig). */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public enum FetchType {
        BASE("BASE"), REALTIME("REALTIME");

        private final String value;

        FetchType(String value) { this.value = value; }

        public String getValue() { return value; }
    }
}
