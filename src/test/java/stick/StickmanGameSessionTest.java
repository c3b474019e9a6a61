/*
 * Covers start-up bookkeeping and the game's lifecycle. start writes app_version, install_time,
 * last_open and the referrer, and the session is counted 3.5 s later. A pause followed by 30 s
 * without a resume finishes the activity. The date key is today in yyyyMMdd at UTC. ANDROID_ID and
 * version code fall back to "" and 1. A second finishActivity only logs. logDebugInfo prints the
 * skip-ads line, and only initializeF initializes Audience Network.
 */
package stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StickmanGameSessionTest extends StickmanGameTestBase {

    @Test
    public void startKeepsPrefsAndReferrerAndCountsTheSession() {
        int sessions = StickmanGameApp.getSessionCount();
        StickmanGameApp.start(activity, 200, told::add);
        assertEquals(200, prefs().getInt("app_version", 0));
        // install_time is positive and last_open is at least install_time after a first start.
        int installed = prefs().getInt("install_time", 0);
        assertTrue(installed > 0 && prefs().getInt("last_open", 0) >= installed);
        assertEquals("campaign", StickmanGameApp.getReferrer());
        // The count rises only after the delayed session task has run, not during start.
        idleFor(3500);
        assertEquals(sessions + 1, StickmanGameApp.getSessionCount());
        // An existing install_time is kept by a later start, and an activity without a referrer
        // extra resets the referrer to "".
        prefs().edit().putInt("install_time", 1).apply();
        StickmanGameApp.start(Robolectric.buildActivity(Activity.class).setup().get(), 201);
        assertEquals(1, prefs().getInt("install_time", 0));
        assertEquals("", StickmanGameApp.getReferrer());
    }

    @Test
    public void pausedGameIsFinishedAfterThirtySeconds() {
        StickmanGameApp.start(activity, 200);
        controller.pause();
        // The tracker forwards the pause at once, so isForeground is already false here.
        assertFalse(StickmanGameApp.isForeground);
        // 30000 ms is exactly enough for the pause task to run.
        idleFor(30000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameBackInTheForegroundIsNotFinished() {
        StickmanGameApp.start(activity, 200);
        controller.pause();
        // The resume comes 10 s in. The pause task still runs at 30 s but finds isForeground true
        // and leaves the activity alone.
        idleFor(10000);
        controller.resume();
        assertTrue(StickmanGameApp.isForeground);
        idleFor(30000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dateKeyIsTodayInTheTablesPatternAndZone() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(format.format(new Date()), StickmanGameApp.getCurrentDateKey());
    }

    @Test
    public void deviceFactsFallBackWhenUnknown() throws Exception {
        // Without an ANDROID_ID set, the id falls back to "".
        assertEquals("", StickmanGameApp.getAndroidId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", StickmanGameApp.getAndroidId(activity));
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals(info.versionCode, StickmanGameApp.getVersionCode(activity, activity.getPackageName()));
        // A package that isn't installed yields version code 1.
        assertEquals(1, StickmanGameApp.getVersionCode(activity, "no.such.game"));
    }

    @Test
    public void finishActivityOnlyLogsWhenAlreadyFinishing() {
        StickmanGameApp.start(activity, 200);
        StickmanGameApp.finishActivity();
        assertTrue(activity.isFinishing());
        int logged = ShadowLog.getLogsForTag("StickmanGame").size();
        StickmanGameApp.finishActivity();
        // The second call adds exactly one log entry, "activity already finishing", instead of
        // finishing again.
        assertEquals(logged + 1, ShadowLog.getLogsForTag("StickmanGame").size());
        assertEquals("activity already finishing", ShadowLog.getLogsForTag("StickmanGame").get(logged).msg);
    }

    @Test
    public void debugInfoIsPrintedAndAudienceNetworkInitialized() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured and restored in finally, so a throwing call does not leave stdout
        // redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            StickmanGameApp.logDebugInfo(activity);
        } finally {
            System.setOut(out);
        }
        assertEquals("Skip ads: false", printed.toString().trim());
        // logDebugInfo alone does not initialize Audience Network; initializeF does.
        assertFalse(AudienceNetworkAds.isInitialized(activity));
        StickmanGameApp.initializeF(activity);
        assertTrue(AudienceNetworkAds.isInitialized(activity));
    }
}
