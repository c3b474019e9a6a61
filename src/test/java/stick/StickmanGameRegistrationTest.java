/*
 * Exercises the device registration for each provider type stored under provider_config. Each test
 * gets a fresh ANDROID_ID and a local HttpServer on a free port that records query strings and
 * answers a Base64 body with the status held in status. register stores the provider config, runs
 * start and then init, and advances 3.5 s. The tests check that the database provider writes the
 * device once and counts the day once, that the HTTP provider sends the device facts and stores
 * the answer, and that a failure or a missing config leaves the device unregistered.
 */
package stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The device registration that the init tasks start, by the provider that the stored config names
@RunWith(RobolectricTestRunner.class)
public class StickmanGameRegistrationTest extends StickmanGameTestBase {
    /**
     * Query strings in arrival order; the size tells how many requests reached the server.
     */
    private final List<String> queries = new ArrayList<>();
    private HttpServer server;
    /**
     * A test sets this before register to make the server answer with an error, as 500 does in the
     * failure test.
     */
    private int status = 200;

    @Before
    public void startConfigServer() throws Exception {
        // nanoTime makes the id differ per test, so the device key (package plus id) is new each
        // time.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = encode("from-server").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopConfigServer() {
        server.stop(0);
    }

    private void register(String providerConfig) {
        // Written before start and init, so setup finds a provider config and registration reads
        // this one.
        prefs().edit().putString(StickmanGameUtils.PROVIDER_CONFIG, providerConfig).apply();
        StickmanGameApp.start(activity, 200);
        StickmanGameApp.init(200, activity, "", "", "", told::add);
        // 3.5 s is when the init task starts the registration.
        idleFor(3500);
    }

    private boolean registered() {
        return prefs().getBoolean(StickmanGameUtils.REGISTERED, false);
    }

    @Test
    public void databaseProviderWritesTheDeviceAndCountsTheDayOnce() {
        // The options match the app the library builds under the name "registry". Building it here
        // first lets the test seed the day's count before registration.
        String config = "{\"type\":\"firebase\",\"options\":{\"app_id\":\"a\",\"api_key\":\"k\",\"database_url\":\"u\",\"project_id\":\"p\"}}";
        String androidId = StickmanGameApp.getAndroidId(activity);
        String versionCode = String.valueOf(StickmanGameApp.getVersionCode(activity, activity.getPackageName()));
        DatabaseReference root = FirebaseDatabase.getInstance(StickmanGameFB.createApp(activity, "a", "k", "u", "", "p", "registry"))
                .getReference();
        DatabaseReference day = root.child(StickmanGamePaths.daily)
                .child(StickmanGameApp.getCurrentDateKey() + activity.getPackageName()).child(versionCode);
        // Seeded with 41, so one counted registration must leave 42.
        day.setValue(41L);
        register(config);
        Map<?, ?> device = (Map<?, ?>) read(root.child(StickmanGamePaths.root).child(StickmanGamePaths.devices)
                .child(activity.getPackageName() + androidId));
        assertEquals(androidId, device.get("android_id"));
        // "campaign" is the referrer extra carried by the test activity's intent.
        assertEquals("campaign", device.get("referrer"));
        assertEquals(200, device.get("app_version"));
        assertEquals(42L, read(day));
        assertTrue(registered());
        // The second register finds the device already marked, and the count stays 42.
        register(config);
        assertEquals(42L, read(day));
        // With only the local flag cleared, the database record still exists, so nothing is
        // rewritten or counted and the flag comes back.
        prefs().edit().putBoolean(StickmanGameUtils.REGISTERED, false).apply();
        register(config);
        assertEquals(42L, read(day));
        assertTrue(registered());
    }

    @Test
    public void httpProviderSendsTheDeviceAndStoresTheAnswer() throws Exception {
        register("{\"type\":\"http\",\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"}");
        // The HTTP answer arrives on another thread, so the looper is idled until the game has
        // been told.
        idleUntil(() -> !told.isEmpty());
        assertEquals(List.of(true), told);
        String query = queries.get(0);
        assertTrue(query, query.contains("android_id=" + StickmanGameApp.getAndroidId(activity)));
        // The device field has the same brand-plus-model form that the database record uses.
        assertTrue(query, query.contains("device=" + Build.BRAND + Build.MODEL.replace(" ", "")));
        assertTrue(query, query.contains("package=" + activity.getPackageName()));
        assertTrue(query, query.contains("sdk=" + Build.VERSION.SDK_INT) && query.contains("app_version=200"));
        assertTrue(query, query.contains("version_code="));
        // The stored answer is Base64, and loadStoredSetting decodes it back to "from-server".
        assertEquals("from-server", StickmanGameApp.loadStoredSetting());
        assertTrue(registered());
        register("{\"type\":\"http\",\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"}");
        // The sleep gives a request time to reach the server; only the first registration's query
        // may be recorded.
        Thread.sleep(200);
        idle();
        assertEquals(1, queries.size());
    }

    // An error answer, or no stored config, leaves the device unregistered
    @Test
    public void failedOrUnconfiguredRegistrationLeavesTheDeviceUnregistered() throws Exception {
        // A 500 answer goes through onFailure: the game is told false and the device is not
        // marked.
        status = 500;
        register("{\"type\":\"http\",\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"}");
        idleUntil(() -> !told.isEmpty());
        assertEquals(List.of(false), told);
        assertFalse(registered());
        // Clearing everything removes the provider config too, so the following init has no
        // provider. Nothing registers, Flurry is given no key and the server gets no second query.
        prefs().edit().clear().apply();
        told.clear();
        StickmanGameApp.init(200, activity, "", "", "", told::add);
        idleFor(3500);
        assertFalse(registered());
        assertNull(FlurryAgent.key);
        assertEquals(1, queries.size());
    }
}
