// Stand-in for Firebase Remote Config (not served here). The example or a test puts in the values that the Firebase
// console would serve; fetch copies them (or fails while offline), activate makes them current.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final Map<String, String> console = new HashMap<>();
    public static boolean online = true;
    private static final Map<FirebaseApp, FirebaseRemoteConfig> instances = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app, a -> new FirebaseRemoteConfig());
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                fetched = new HashMap<>(console);
            }
            task.complete(online);
        });
        return task;
    }

    public Task<Boolean> activate() {
        active = fetched;
        Task<Boolean> task = new Task<>();
        task.complete(true);
        return task;
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
