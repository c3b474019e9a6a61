/*
 * Drives the example GameActivity through two start-ups under Robolectric, each with its own
 * ANDROID_ID and its own provider_config in the remote config console. The first uses an HTTP
 * provider answered by a local HttpServer on a free port, and the second a Firebase database
 * provider. play sets up the activity, advances the main looper past the 3.5 s start-up delay and
 * waits for device_registered before printing what was stored. The run then reads the "registry"
 * app's database once, pauses the game and advances 31 s to show whether the library finished it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stick.StickmanGameApp;

// Runs the example game under Robolectric (mvn -q -Pexample test). It plays the services' part only: it fills the
// Firebase console, serves the config on 127.0.0.1, and prints what the library stored and sent.
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    /**
     * NO_WRAP keeps the encoded text on one line; the library decodes with Base64.DEFAULT, which
     * accepts it.
     */
    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The real 50 ms sleep gives threads outside the main looper time to post their results.
     * Advancing the paused looper's clock by millis then runs every task due in that span.
     */
    private static void idleFor(long millis) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * After the first 3500 ms the loop polls at most 100 times at 50 ms each, so the wait ends by
     * about 8.5 s of looper time, or earlier once device_registered is true. The controller is
     * returned so the caller can drive the activity's lifecycle.
     */
    private static ActivityController<GameActivity> play(String device, String providerConfig) throws InterruptedException {
        System.out.println("== a game on " + device + ", registered by " + providerConfig);
        // Set before the activity is built, so start-up in onCreate reads this device's id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // Put before setup, because the remote config fetch made during onCreate serves this value
        // and the library stores it.
        FirebaseRemoteConfig.console.put("provider_config", providerConfig);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("referrer", "utm_source=example")).setup();
        SharedPreferences prefs = game.get().getSharedPreferences("stick_game", 0);
        idleFor(3500);
        for (int i = 0; i < 100 && !prefs.getBoolean("device_registered", false); i++) {
            idleFor(50);
        }
        System.out.println("prefs: " + prefs.getAll());
        System.out.println("loadStoredSetting(): " + StickmanGameApp.loadStoredSetting());
        System.out.println("getMoreApp(): " + StickmanGameApp.getMoreApp());
        return game;
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the provider URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            System.out.println("config server got: " + exchange.getRequestURI().getQuery());
            // The answer is Base64 like the console's settings, because loadStoredSetting decodes
            // whatever is stored under game_settings.
            byte[] body = encode("{\"level\":4,\"ads\":\"banner\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The console is filled before the first play, so both start-ups are served the same
        // settings, more_apps, user_group and user_tag.
        FirebaseRemoteConfig.console.put("game_settings", encode("{\"level\":1,\"ads\":\"none\"}"));
        FirebaseRemoteConfig.console.put("more_apps", encode("[\"stick.racer\",\"stick.fighter\"]"));
        FirebaseRemoteConfig.console.put("user_group", "b");
        FirebaseRemoteConfig.console.put("user_tag", "early");
        try {
            play("device-one", "{\"type\":\"http\",\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"}");
        } finally {
            // Stopped in finally, so the server's thread and port are released even when play
            // throws.
            server.stop(0);
        }

        // Clearing removes the first game's registration flag and stored provider config, so the
        // second game registers from scratch. commit writes synchronously before play starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("stick_game", 0).edit().clear().commit();
        ActivityController<GameActivity> game = play("device-two", "{\"type\":\"firebase\",\"options\":{\"app_id\":\"1:0:android:db\","
                + "\"api_key\":\"example-key\",\"database_url\":\"https://example.invalid\",\"project_id\":\"example\"}}");
        // "registry" is the app name under which the database provider's Firebase app is created.
        // Reading its root once prints what the registration wrote.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("registry")).getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("database: " + snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The pause reaches the library through the tracker, and the 31 s advance goes past the 30
        // s after which a paused game is expected to be finished.
        game.pause();
        idleFor(31000);
        System.out.println("in the background for 30 s, the game is finishing: " + game.get().isFinishing());
    }
}
