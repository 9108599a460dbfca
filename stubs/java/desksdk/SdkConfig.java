// Stand-in for the support-desk SDK (desksdk): the configuration the app builds and registers. It keeps what it
// was given; no server is reached.
package desksdk;

import android.content.Context;

import org.json.JSONObject;

public final class SdkConfig {
    /** The config last registered, or null before any registration. */
    public static SdkConfig registered;

    public final Context context;
    public final String appKey;
    public final String appVersion;
    public final String language;
    public final PushProvider provider;
    public final JSONObject extra;
    public String token;
    public String deviceId;

    private SdkConfig(Builder b) {
        context = b.context;
        appKey = b.appKey;
        appVersion = b.appVersion;
        language = b.language;
        provider = b.provider;
        extra = b.extra;
    }

    public void register(String token, String deviceId) {
        this.token = token;
        this.deviceId = deviceId;
        registered = this;
    }

    public static final class Builder {
        private final Context context;
        private String appKey;
        private String appVersion;
        private String language;
        private PushProvider provider;
        private JSONObject extra;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder provider(PushProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder extra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
