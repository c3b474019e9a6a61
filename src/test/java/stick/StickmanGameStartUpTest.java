/*
 * Covers the start-up entry points. init and initAds take the Firebase path: the console serves
 * FLURRY_PROVIDER, and the test checks prefs, Audience Network, the Flurry session, three
 * analytics user properties, the remote config of the package-named app and that the game is told
 * true. 3.5 s later the stored provider registers the device, seen as FlurryAgent.key becoming
 * "registration-key". fInit does the same through Flurry Config. Further tests cover the light
 * init, decoding of stored settings, a missing Firebase app, and the fallback from a failed
 * Firebase fetch to Flurry Config.
 */
package stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickmanGameStartUpTest extends StickmanGameTestBase {

    // Full and ads start-up: the remote config is stored, the game told, and 3.5 s later the device registered by the stored config
    private void assertFirebaseStartUp(boolean ads) {
        // The values go into the console before start-up, so the fetch made during init serves
        // them.
        serve(FirebaseRemoteConfig.console, FLURRY_PROVIDER);
        if (ads) {
            StickmanGameApp.initAds(200, activity, "flurry-key", "app-id", "api-key", told::add);
        } else {
            StickmanGameApp.init(200, activity, "flurry-key", "app-id", "api-key", told::add);
        }
        // Idling runs the fetch and activation callbacks before the assertions.
        idle();
        SharedPreferences prefs = prefs();
        assertEquals(200, prefs.getInt("app_version", 0));
        assertTrue(prefs.getInt("last_open", 0) > 0 && prefs.getInt("install_time", 0) > 0);
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        assertEquals("flurry-key", FlurryAgent.key);
        // Exactly one event, "startup", is logged by the start-up.
        assertEquals(List.of("startup"), FlurryAgent.events);
        FirebaseApp app = FirebaseApp.getInstance(activity.getPackageName());
        // Exactly three user properties are set.
        assertEquals(3, FirebaseAnalytics.getInstance(activity).userProperties.size());
        // The library's remote config is the same instance as the one for the Firebase app named
        // after the package.
        assertSame(FirebaseRemoteConfig.getInstance(app), StickmanGameApp.getFireBaseRemoteConfig());
        assertEquals(List.of(true), told);
        assertEquals(FLURRY_PROVIDER, prefs.getString(StickmanGameUtils.PROVIDER_CONFIG, ""));
        // "tester" is the served user_tag, copied by the setup that storeConfig reruns.
        assertEquals("tester", stickStore.userTag);
        idleFor(3500);
        // The key changes only once the delayed registration runs with the stored provider.
        assertEquals("registration-key", FlurryAgent.key);
    }

    @Test
    public void initStoresTheRemoteConfigAndRegistersTheDevice() {
        assertFirebaseStartUp(false);
    }

    @Test
    public void initAdsStoresTheRemoteConfigAndRegistersTheDevice() {
        assertFirebaseStartUp(true);
    }

    @Test
    public void fInitStoresFlurryConfigAndRegistersTheDevice() {
        serve(FlurryConfig.console, FLURRY_PROVIDER);
        StickmanGameApp.fInit(200, activity, "flurry-key", told::add);
        idle();
        assertEquals(List.of("startup"), FlurryAgent.events);
        assertEquals(List.of(true), told);
        // "b" is the user group served by Flurry Config and copied by setup.
        assertEquals("b", StickmanGameUtils.userGroup);
        idleFor(3500);
        assertEquals("registration-key", FlurryAgent.key);
    }

    @Test
    public void lightStartUpWritesPrefsAndSetsUpUtilsOnly() {
        prefs().edit().putString(StickmanGameUtils.PROVIDER_CONFIG, FLURRY_PROVIDER).putInt("install_time", 1).apply();
        // The two-argument init writes prefs and runs setup. It keeps the existing install_time of
        // 1 and starts no session.
        StickmanGameApp.init(activity, 200);
        assertEquals(200, prefs().getInt("app_version", 0));
        assertEquals(1, prefs().getInt("install_time", 0));
        assertTrue(StickmanGameUtils.useStoredConfig);
        // Duration.ZERO means nothing is scheduled on the main looper, so no delayed registration
        // or session count.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue(FlurryAgent.events.isEmpty());
    }

    @Test
    public void storedSettingsAreDecodedAndEmptyBeforeAnyAreStored() {
        StickmanGameApp.start(activity, 200);
        // Before any settings are stored, both readers return "".
        assertEquals("", StickmanGameApp.loadStoredSetting());
        assertEquals("", StickmanGameApp.getMoreApp());
        prefs().edit().putString(StickmanGameUtils.SETTINGS, encode("level=3"))
                .putString(StickmanGameUtils.MORE_APPS, encode("more")).apply();
        assertEquals("level=3", StickmanGameApp.loadStoredSetting());
        assertEquals("more", StickmanGameApp.getMoreApp());
    }

    @Test
    public void remoteConfigBeforeAnyStartUpThrows() throws Exception {
        // firebaseApp is nulled through reflection and restored in finally, so a failure leaves
        // the field as it was found.
        Field field = StickmanGameApp.class.getDeclaredField("firebaseApp");
        field.setAccessible(true);
        Object app = field.get(null);
        field.set(null, null);
        try {
            StickmanGameApp.getFireBaseRemoteConfig();
            fail();
        } catch (NullPointerException e) {
            // The missing app is reported as a NullPointerException with this message.
            assertEquals("Firebase app is not initialized", e.getMessage());
        } finally {
            field.set(null, app);
        }
    }

    // A failed Firebase fetch tells the game, then each start-up falls back to Flurry Config
    @Test
    public void failedFirebaseFetchFallsBackToFlurryConfig() {
        // With online false the Firebase fetch fails.
        FirebaseRemoteConfig.online = false;
        serve(FlurryConfig.console, FLURRY_PROVIDER);
        StickmanGameApp.init(200, activity, "flurry-key", "app-id", "api-key", told::add);
        idle();
        // The false comes from the failed fetch, and the true comes from the Flurry Config store
        // that follows.
        assertEquals(List.of(false, true), told);
        assertEquals(FLURRY_PROVIDER, prefs().getString(StickmanGameUtils.PROVIDER_CONFIG, ""));
        told.clear();
        // Prefs are cleared, so the provider config checked next has to come from the initAds
        // fallback.
        prefs().edit().clear().apply();
        StickmanGameApp.initAds(200, activity, "flurry-key", "app-id", "api-key", told::add);
        idle();
        assertEquals(List.of(false, true), told);
        assertEquals(FLURRY_PROVIDER, prefs().getString(StickmanGameUtils.PROVIDER_CONFIG, ""));
        told.clear();
        // With an empty Flurry key there is no fallback, so the game hears only false.
        StickmanGameApp.initAds(200, activity, "", "app-id", "api-key", told::add);
        idle();
        assertEquals(List.of(false), told);
        // With Flurry Config offline too, fInit tells the game false exactly once.
        FlurryConfig.online = false;
        told.clear();
        StickmanGameApp.fInit(200, activity, "flurry-key", told::add);
        idle();
        assertEquals(List.of(false), told);
    }
}
