// Stand-in for the Flurry analytics SDK (not served here): it remembers the session key and the logged events in memory.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
    public static String key;
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String apiKey) {
        key = apiKey;
    }

    public static void logEvent(String event) {
        events.add(event);
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String apiKey) {
            init(context, apiKey);
        }
    }
}
