// Stand-in for Firebase Remote Config's settings (not served by the registries): with no server to
// fetch from, the fetch interval has nothing to act on.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // Firebase rejects negative intervals, but any value passes here.
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
