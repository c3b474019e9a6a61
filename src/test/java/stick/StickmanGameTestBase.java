/*
 * Gives each test fresh remote-config and analytics state, then a started Activity whose intent
 * carries a referrer extra. Tests fill a config console with serve and then run the main looper
 * with idle, idleFor or idleUntil, since config fetches, task callbacks and database reads post
 * their work there and nothing happens until it runs. read turns a database's single-value
 * callback into a plain return value.
 */
package stick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

// Resets the stand-ins' consoles and gives the tests a started game Activity
abstract class StickmanGameTestBase {
    static final String FLURRY_PROVIDER = "{\"type\":\"flurry\",\"value\":\"registration-key\"}";
    final List<Boolean> told = new ArrayList<>();
    ActivityController<Activity> controller;
    Activity activity;

    @Before
    public void resetServices() {
        // The consoles, online flags, key and event list are static and survive from one test to
        // the next in the same JVM, so values a test served or logged would leak into later tests
        // without these resets.
        FirebaseRemoteConfig.console.clear();
        FirebaseRemoteConfig.online = true;
        FlurryConfig.console.clear();
        FlurryConfig.online = true;
        FlurryAgent.key = null;
        FlurryAgent.events.clear();
        // setup() drives the plain Activity through create, start and resume, so tests get an
        // activity that is already running.
        controller = Robolectric.buildActivity(Activity.class, new Intent().putExtra("referrer", "campaign")).setup();
        activity = controller.get();
    }

    /**
     * The provider config and the user group and tag go in as given, while settings and more-apps
     * are stored Base64-encoded.
     */
    static void serve(Map<String, String> console, String providerConfig) {
        console.put(StickmanGameUtils.PROVIDER_CONFIG, providerConfig);
        console.put(StickmanGameUtils.SETTINGS, encode("level=3"));
        console.put(StickmanGameUtils.MORE_APPS, encode("more"));
        console.put(StickmanGameUtils.USER_GROUP, "b");
        console.put(StickmanGameUtils.USER_TAG, "tester");
    }

    /**
     * NO_WRAP keeps the result on one line with no trailing newline.
     */
    static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    SharedPreferences prefs() {
        return StickmanGameUtils.preferences(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock ahead by millis and runs the posts that fall due in that span.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper until the condition holds, for five seconds at most
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, and the sleep gives other threads time to
        // work. After 200 rounds of 25 ms it returns without failing, so the caller still has to
        // assert the condition.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static Object read(DatabaseReference reference) {
        // A one-element array lets the anonymous listener hand back a value through a final local.
        Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the posted listener. The result is null if the node is missing or onCancelled fires
        // instead.
        idle();
        return value[0];
    }
}
