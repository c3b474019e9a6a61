// Stand-in for the Flurry Config SDK (not served here). The example or a test puts in the values that the Flurry
// console would serve; a fetch copies them, activation makes them current, and listeners hear it on the main looper.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryConfig {
    public static final Map<String, String> console = new HashMap<>();
    public static boolean online = true;
    private static final FlurryConfig instance = new FlurryConfig();
    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FlurryConfig getInstance() {
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(FlurryConfigListener listener) {
        listeners.remove(listener);
    }

    public void fetchConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean changed = !console.equals(active);
            if (online && changed) {
                fetched = new HashMap<>(console);
            }
            for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                if (!online) {
                    listener.onFetchError(false);
                } else if (changed) {
                    listener.onFetchSuccess();
                } else {
                    listener.onFetchNoChange();
                }
            }
        });
    }

    public void activateConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            active = fetched;
            for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                listener.onActivateComplete(false);
            }
        });
    }

    public String getString(String key, String defaultValue) {
        String value = active.get(key);
        return value == null ? defaultValue : value;
    }
}
