/*
 * Holds the library's shared static state and helpers. setup copies the user group, user tag,
 * server URL and whether a provider config is stored from the stick_game preferences into static
 * fields. storeConfig writes every config key a service served, reruns setup so those fields
 * match, and then tells the game through requestFinished. The application context that setup keeps
 * is what StickmanGameInitTask passes to initRemoteConfig, so setup has to run before that task.
 */
package stick;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;

class StickmanGameUtils {
    // The preference file and keys that StickmanGameApp reads, and the config services' keys for the same values
    static final String PREFS = "stick_game";
    static final String PROVIDER_CONFIG = "provider_config";
    static final String SETTINGS = "game_settings";
    static final String MORE_APPS = "more_apps";
    static final String SERVER_URL = "server_url";
    static final String USER_GROUP = "user_group";
    static final String USER_TAG = "user_tag";
    static final String REGISTERED = "device_registered";
    private static final String[] CONFIG_KEYS = {PROVIDER_CONFIG, SETTINGS, MORE_APPS, SERVER_URL, USER_GROUP, USER_TAG};
    /**
     * Stays "" until setup reads user_group.
     */
    static String userGroup = "";
    /**
     * True only when a non-empty provider_config is stored; the light start-up test relies on
     * this.
     */
    static boolean useStoredConfig;
    static Context context;

    static void setup(Context ctx) {
        // The application context is kept rather than the given one, so the static field does not
        // pin an activity.
        context = ctx.getApplicationContext();
        SharedPreferences prefs = preferences(context);
        userGroup = prefs.getString(USER_GROUP, "");
        stickStore.userTag = prefs.getString(USER_TAG, "");
        StickmanGameApp.serverUrl = prefs.getString(SERVER_URL, "");
        useStoredConfig = !TextUtils.isEmpty(prefs.getString(PROVIDER_CONFIG, ""));
    }

    static SharedPreferences preferences(Context ctx) {
        return stickStore.getPreferences(ctx, PREFS, Context.MODE_PRIVATE);
    }

    static void log(String message) {
        Log.d("StickmanGame", message);
    }

    static String getPackageVersion(Context ctx, String packageName) {
        try {
            return ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "" instead of an exception.
            return "";
        }
    }

    static String loadReferrer(Activity activity) {
        String referrer = activity.getIntent().getStringExtra("referrer");
        // Falls back to "" when the intent has no referrer extra; the session test sees "" for a
        // plain activity.
        return referrer == null ? "" : referrer;
    }

    // The settings arrive Base64-encoded and are stored as they arrive
    static String decode(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // Stores the values that a config service served, then tells the game that its settings request has ended
    static void storeConfig(Context ctx, Function<String, String> config) {
        SharedPreferences.Editor editor = preferences(ctx).edit();
        for (String key : CONFIG_KEYS) {
            // Every key is written with whatever the service returns for it, so a key the service
            // lacks replaces an earlier value with that return (for Flurry, "").
            editor.putString(key, config.apply(key));
        }
        editor.apply();
        // setup reads back the values just applied, which the in-memory preferences already hold,
        // so the static fields match the new config before the game is told.
        setup(ctx);
        requestFinished(true);
    }

    static void requestFinished(boolean success) {
        StickmanGameRequestListener listener = StickmanGameApp.getRequestListener();
        // Without a registered listener the outcome is dropped.
        if (listener != null) {
            listener.onRequestFinished(success);
        }
    }

    static void markRegistered(Context ctx) {
        preferences(ctx).edit().putBoolean(REGISTERED, true).apply();
    }
}
